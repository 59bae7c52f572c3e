/*
 * Maps a fixed set of string keys to Android drawable resource ids, so callers can show a bundled
 * logo for a domain or service name. The whole table is built once, when the class is first
 * initialised, and is never changed afterward. Callers reach it through the single INSTANCE.
 * getCount reports how many keys the table holds, and forDomain does an exact lookup that yields
 * the resource id or null. No state is shared beyond that one read-only map, so calls need no
 * particular order.
 */
package app.evbelia.ui.icons;

import app.evbelia.R;

import java.util.Map;

import unnamed.gq1;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class LogoAssets {

    /**
     * Public constant with value zero; nothing in this class reads it.
     */
    public static final int $stable = 0;
    /**
     * Static initialisers run in source order, so this instance is created before the static block
     * fills BY_DOMAIN. That only works because the constructor never touches the map; reading
     * BY_DOMAIN there would see null.
     */
    public static final LogoAssets INSTANCE = new LogoAssets();
    /**
     * Keys are compared with String equality, so matching is exact and case-sensitive. Most keys
     * are lowercase host names, but a few are bare names without a dot and one begins with a
     * capital letter, and callers must pass each exactly as written. Values are resource ids from
     * the generated R class, boxed as Integer.
     */
    private static final Map<String, Integer> BY_DOMAIN;

    /**
     * Private so that INSTANCE stays the only object; all data lives in static fields anyway.
     */
    private LogoAssets() {
    }

    static {
        // Kotlin's mapOf takes the pairs in order and returns a read-only map that iterates in
        // that same order. If the same key appeared twice, the later pair would replace the
        // earlier one and getCount would drop by one. The pairs are listed in character-code order
        // of their keys, so the digit-led key and the capitalised key come before the lowercase
        // ones. Adding a logo means adding a drawable resource and one Pair here whose key is the
        // exact string callers pass to forDomain.
        BY_DOMAIN = MapsKt.mapOf(new Pair[]{new Pair("2gis.ru", Integer.valueOf(R.drawable.logo_2gis_ru)), new Pair("PlayStation", Integer.valueOf(R.drawable.logo_playstation)), new Pair("aeroflot.ru", Integer.valueOf(R.drawable.logo_aeroflot_ru)), new Pair("airbnb.com", Integer.valueOf(R.drawable.logo_airbnb_com)), new Pair("alfabank.ru", Integer.valueOf(R.drawable.logo_alfabank_ru)), new Pair("amazon.com", Integer.valueOf(R.drawable.logo_amazon_com)), new Pair("apple.com", Integer.valueOf(R.drawable.logo_apple_com)), new Pair("avito.ru", Integer.valueOf(R.drawable.logo_avito_ru)), new Pair("battle.net", Integer.valueOf(R.drawable.logo_battle_net)), new Pair("battleye.com", Integer.valueOf(R.drawable.logo_battleye_com)), new Pair("beeline.ru", Integer.valueOf(R.drawable.logo_beeline_ru)), new Pair("binance.com", Integer.valueOf(R.drawable.logo_binance_com)), new Pair("bitget.com", Integer.valueOf(R.drawable.logo_bitget_com)), new Pair("booking.com", Integer.valueOf(R.drawable.logo_booking_com)), new Pair("brave.com", Integer.valueOf(R.drawable.logo_brave_com)), new Pair("browser.yandex.ru", Integer.valueOf(R.drawable.logo_browser_yandex_ru)), new Pair("bybit.com", Integer.valueOf(R.drawable.logo_bybit_com)), new Pair("callofduty.com", Integer.valueOf(R.drawable.logo_callofduty_com)), new Pair("canva.com", Integer.valueOf(R.drawable.logo_canva_com)), new Pair("chatgpt.com", Integer.valueOf(R.drawable.logo_chatgpt_com)), new Pair("chrome.com", Integer.valueOf(R.drawable.logo_chrome_com)), new Pair("claude.ai", Integer.valueOf(R.drawable.logo_claude_ai)), new Pair("cloudflare.com", Integer.valueOf(R.drawable.logo_cloudflare_com)), new Pair("counter-strike.net", Integer.valueOf(R.drawable.logo_counter_strike_net)), new Pair("deepseek.com", Integer.valueOf(R.drawable.logo_deepseek_com)), new Pair("discord.com", Integer.valueOf(R.drawable.logo_discord_com)), new Pair("dns-shop.ru", Integer.valueOf(R.drawable.logo_dns_shop_ru)), new Pair("dota2.com", Integer.valueOf(R.drawable.logo_dota2_com)), new Pair("dropbox.com", Integer.valueOf(R.drawable.logo_dropbox_com)), new Pair("ea.com", Integer.valueOf(R.drawable.logo_ea_com)), new Pair("eaapp", Integer.valueOf(R.drawable.logo_eaapp)), new Pair("easports.com", Integer.valueOf(R.drawable.logo_easports_com)), new Pair("epicgames.com", Integer.valueOf(R.drawable.logo_epicgames_com)), new Pair("escapefromtarkov.com", Integer.valueOf(R.drawable.logo_escapefromtarkov_com)), new Pair("facebook.com", Integer.valueOf(R.drawable.logo_facebook_com)), new Pair("faceit.com", Integer.valueOf(R.drawable.logo_faceit_com)), new Pair("fastly.com", Integer.valueOf(R.drawable.logo_fastly_com)), new Pair("figma.com", Integer.valueOf(R.drawable.logo_figma_com)), new Pair("fortnite.com", Integer.valueOf(R.drawable.logo_fortnite_com)), new Pair("gemini.google.com", Integer.valueOf(R.drawable.logo_gemini_google_com)), new Pair("github.com", Integer.valueOf(R.drawable.logo_github_com)), new Pair("google.com", Integer.valueOf(R.drawable.logo_google_com)), new Pair("gosuslugi.ru", Integer.valueOf(R.drawable.logo_gosuslugi_ru)), new Pair("gta5", Integer.valueOf(R.drawable.logo_gta5)), new Pair("instagram.com", Integer.valueOf(R.drawable.logo_instagram_com)), new Pair("kick.com", Integer.valueOf(R.drawable.logo_kick_com)), new Pair("kinopoisk.ru", Integer.valueOf(R.drawable.logo_kinopoisk_ru)), new Pair("leagueoflegends.com", Integer.valueOf(R.drawable.logo_leagueoflegends_com)), new Pair("linkedin.com", Integer.valueOf(R.drawable.logo_linkedin_com)), new Pair("mail.ru", Integer.valueOf(R.drawable.logo_mail_ru)), new Pair("megafon.ru", Integer.valueOf(R.drawable.logo_megafon_ru)), new Pair("microsoft.com", Integer.valueOf(R.drawable.logo_microsoft_com)), new Pair("microsoftedge.com", Integer.valueOf(R.drawable.logo_microsoftedge_com)), new Pair("midjourney.com", Integer.valueOf(R.drawable.logo_midjourney_com)), new Pair("minecraft.net", Integer.valueOf(R.drawable.logo_minecraft_net)), new Pair("mts.ru", Integer.valueOf(R.drawable.logo_mts_ru)), new Pair("music.yandex.ru", Integer.valueOf(R.drawable.logo_music_yandex_ru)), new Pair("nalog.ru", Integer.valueOf(R.drawable.logo_nalog_ru)), new Pair("netflix.com", Integer.valueOf(R.drawable.logo_netflix_com)), new Pair("notion.so", Integer.valueOf(R.drawable.logo_notion_so)), new Pair("nspk.ru", Integer.valueOf(R.drawable.logo_nspk_ru)), new Pair("obsproject.com", Integer.valueOf(R.drawable.logo_obsproject_com)), new Pair("ok.ru", Integer.valueOf(R.drawable.logo_ok_ru)), new Pair("okx.com", Integer.valueOf(R.drawable.logo_okx_com)), new Pair("openai.com", Integer.valueOf(R.drawable.logo_openai_com)), new Pair("ozon.ru", Integer.valueOf(R.drawable.logo_ozon_ru)), new Pair("patreon.com", Integer.valueOf(R.drawable.logo_patreon_com)), new Pair("paypal.com", Integer.valueOf(R.drawable.logo_paypal_com)), new Pair("perplexity.ai", Integer.valueOf(R.drawable.logo_perplexity_ai)), new Pair("pinterest.com", Integer.valueOf(R.drawable.logo_pinterest_com)), new Pair("playhearthstone.com", Integer.valueOf(R.drawable.logo_playhearthstone_com)), new Pair("playvalorant.com", Integer.valueOf(R.drawable.logo_playvalorant_com)), new Pair("pochta.ru", Integer.valueOf(R.drawable.logo_pochta_ru)), new Pair("pubg.com", Integer.valueOf(R.drawable.logo_pubg_com)), new Pair("reddit.com", Integer.valueOf(R.drawable.logo_reddit_com)), new Pair("riotgames.com", Integer.valueOf(R.drawable.logo_riotgames_com)), new Pair("roblox.com", Integer.valueOf(R.drawable.logo_roblox_com)), new Pair("rockstargames.com", Integer.valueOf(R.drawable.logo_rockstargames_com)), new Pair("rzd.ru", Integer.valueOf(R.drawable.logo_rzd_ru)), new Pair("sber.ru", Integer.valueOf(R.drawable.logo_sber_ru)), new Pair("sberbank.ru", Integer.valueOf(R.drawable.logo_sberbank_ru)), new Pair("signal.org", Integer.valueOf(R.drawable.logo_signal_org)), new Pair("snapchat.com", Integer.valueOf(R.drawable.logo_snapchat_com)), new Pair("soundcloud.com", Integer.valueOf(R.drawable.logo_soundcloud_com)), new Pair("spotify.com", Integer.valueOf(R.drawable.logo_spotify_com)), new Pair("steampowered.com", Integer.valueOf(R.drawable.logo_steampowered_com)), new Pair("stripe.com", Integer.valueOf(R.drawable.logo_stripe_com)), new Pair("tbank.ru", Integer.valueOf(R.drawable.logo_tbank_ru)), new Pair("tele2.ru", Integer.valueOf(R.drawable.logo_tele2_ru)), new Pair("telegram.org", Integer.valueOf(R.drawable.logo_telegram_org)), new Pair("threads.net", Integer.valueOf(R.drawable.logo_threads_net)), new Pair("tiktok.com", Integer.valueOf(R.drawable.logo_tiktok_com)), new Pair("tinkoff.ru", Integer.valueOf(R.drawable.logo_tinkoff_ru)), new Pair("twitch.tv", Integer.valueOf(R.drawable.logo_twitch_tv)), new Pair("vanguard", Integer.valueOf(R.drawable.logo_vanguard)), new Pair("viber.com", Integer.valueOf(R.drawable.logo_viber_com)), new Pair("vimeo.com", Integer.valueOf(R.drawable.logo_vimeo_com)), new Pair("vk.com", Integer.valueOf(R.drawable.logo_vk_com)), new Pair("vtb.ru", Integer.valueOf(R.drawable.logo_vtb_ru)), new Pair("whatsapp.com", Integer.valueOf(R.drawable.logo_whatsapp_com)), new Pair("wildberries.ru", Integer.valueOf(R.drawable.logo_wildberries_ru)), new Pair("worldofwarcraft.com", Integer.valueOf(R.drawable.logo_worldofwarcraft_com)), new Pair("x.com", Integer.valueOf(R.drawable.logo_x_com)), new Pair("xbox.com", Integer.valueOf(R.drawable.logo_xbox_com)), new Pair("yandex.ru", Integer.valueOf(R.drawable.logo_yandex_ru)), new Pair("youtube.com", Integer.valueOf(R.drawable.logo_youtube_com))});
    }

    /**
     * Number of distinct keys, which is also the number of logos reachable through forDomain.
     */
    public final int getCount() {
        return BY_DOMAIN.size();
    }

    /**
     * Returns a boxed id or null, so a caller must check for null before unboxing. For instance,
     * an all-lowercase form of the capitalised key returns null, because lookup never folds case.
     */
    public final Integer forDomain(String domain) {
        // A null input returns null without touching the map; for any other input, the result of
        // gq1.v0 decides whether the lookup is skipped.
        if (domain == null || gq1.v0(domain)) {
            return null;
        }
        // Map.get returns null for any key not in the table, so unknown domains, unlisted
        // subdomains and differently cased strings all fall through to null rather than throwing.
        return BY_DOMAIN.get(domain);
    }
}
