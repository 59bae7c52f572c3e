package app.evbelia.ui.icons;

import app.evbelia.R;

import java.util.Map;

import unnamed.gq1;
import unnamed.o31;
import unnamed.tt0;

/**
 * Singleton lookup from a service key to a bundled logo drawable. The only instance is INSTANCE,
 * since the constructor is private.
 */
public final class LogoAssets {

    public static final int $stable = 0;
    public static final LogoAssets INSTANCE = new LogoAssets();
    /**
     * Built once in the static initializer and never reassigned. Every lookup and count reads this
     * one map.
     */
    private static final Map<String, Integer> BY_DOMAIN;

    private LogoAssets() {
    }

    static {
        // Keys are matched whole, so each string here must equal exactly what callers pass. Most
        // keys are domains, but a few are plain names with their own casing ("PlayStation",
        // "eaapp", "gta5", "vanguard"). Subdomains such as "browser.yandex.ru" and
        // "music.yandex.ru" are separate keys and resolve to their own drawables, not to the one
        // for "yandex.ru". Adding a logo needs both a drawable resource and a pair here. The
        // drawable names follow the key, with dots and dashes turned into underscores and a
        // "logo_" prefix.
        BY_DOMAIN = tt0.W(new o31[]{new o31("2gis.ru", Integer.valueOf(R.drawable.logo_2gis_ru)), new o31("PlayStation", Integer.valueOf(R.drawable.logo_playstation)), new o31("aeroflot.ru", Integer.valueOf(R.drawable.logo_aeroflot_ru)), new o31("airbnb.com", Integer.valueOf(R.drawable.logo_airbnb_com)), new o31("alfabank.ru", Integer.valueOf(R.drawable.logo_alfabank_ru)), new o31("amazon.com", Integer.valueOf(R.drawable.logo_amazon_com)), new o31("apple.com", Integer.valueOf(R.drawable.logo_apple_com)), new o31("avito.ru", Integer.valueOf(R.drawable.logo_avito_ru)), new o31("battle.net", Integer.valueOf(R.drawable.logo_battle_net)), new o31("battleye.com", Integer.valueOf(R.drawable.logo_battleye_com)), new o31("beeline.ru", Integer.valueOf(R.drawable.logo_beeline_ru)), new o31("binance.com", Integer.valueOf(R.drawable.logo_binance_com)), new o31("bitget.com", Integer.valueOf(R.drawable.logo_bitget_com)), new o31("booking.com", Integer.valueOf(R.drawable.logo_booking_com)), new o31("brave.com", Integer.valueOf(R.drawable.logo_brave_com)), new o31("browser.yandex.ru", Integer.valueOf(R.drawable.logo_browser_yandex_ru)), new o31("bybit.com", Integer.valueOf(R.drawable.logo_bybit_com)), new o31("callofduty.com", Integer.valueOf(R.drawable.logo_callofduty_com)), new o31("canva.com", Integer.valueOf(R.drawable.logo_canva_com)), new o31("chatgpt.com", Integer.valueOf(R.drawable.logo_chatgpt_com)), new o31("chrome.com", Integer.valueOf(R.drawable.logo_chrome_com)), new o31("claude.ai", Integer.valueOf(R.drawable.logo_claude_ai)), new o31("cloudflare.com", Integer.valueOf(R.drawable.logo_cloudflare_com)), new o31("counter-strike.net", Integer.valueOf(R.drawable.logo_counter_strike_net)), new o31("deepseek.com", Integer.valueOf(R.drawable.logo_deepseek_com)), new o31("discord.com", Integer.valueOf(R.drawable.logo_discord_com)), new o31("dns-shop.ru", Integer.valueOf(R.drawable.logo_dns_shop_ru)), new o31("dota2.com", Integer.valueOf(R.drawable.logo_dota2_com)), new o31("dropbox.com", Integer.valueOf(R.drawable.logo_dropbox_com)), new o31("ea.com", Integer.valueOf(R.drawable.logo_ea_com)), new o31("eaapp", Integer.valueOf(R.drawable.logo_eaapp)), new o31("easports.com", Integer.valueOf(R.drawable.logo_easports_com)), new o31("epicgames.com", Integer.valueOf(R.drawable.logo_epicgames_com)), new o31("escapefromtarkov.com", Integer.valueOf(R.drawable.logo_escapefromtarkov_com)), new o31("facebook.com", Integer.valueOf(R.drawable.logo_facebook_com)), new o31("faceit.com", Integer.valueOf(R.drawable.logo_faceit_com)), new o31("fastly.com", Integer.valueOf(R.drawable.logo_fastly_com)), new o31("figma.com", Integer.valueOf(R.drawable.logo_figma_com)), new o31("fortnite.com", Integer.valueOf(R.drawable.logo_fortnite_com)), new o31("gemini.google.com", Integer.valueOf(R.drawable.logo_gemini_google_com)), new o31("github.com", Integer.valueOf(R.drawable.logo_github_com)), new o31("google.com", Integer.valueOf(R.drawable.logo_google_com)), new o31("gosuslugi.ru", Integer.valueOf(R.drawable.logo_gosuslugi_ru)), new o31("gta5", Integer.valueOf(R.drawable.logo_gta5)), new o31("instagram.com", Integer.valueOf(R.drawable.logo_instagram_com)), new o31("kick.com", Integer.valueOf(R.drawable.logo_kick_com)), new o31("kinopoisk.ru", Integer.valueOf(R.drawable.logo_kinopoisk_ru)), new o31("leagueoflegends.com", Integer.valueOf(R.drawable.logo_leagueoflegends_com)), new o31("linkedin.com", Integer.valueOf(R.drawable.logo_linkedin_com)), new o31("mail.ru", Integer.valueOf(R.drawable.logo_mail_ru)), new o31("megafon.ru", Integer.valueOf(R.drawable.logo_megafon_ru)), new o31("microsoft.com", Integer.valueOf(R.drawable.logo_microsoft_com)), new o31("microsoftedge.com", Integer.valueOf(R.drawable.logo_microsoftedge_com)), new o31("midjourney.com", Integer.valueOf(R.drawable.logo_midjourney_com)), new o31("minecraft.net", Integer.valueOf(R.drawable.logo_minecraft_net)), new o31("mts.ru", Integer.valueOf(R.drawable.logo_mts_ru)), new o31("music.yandex.ru", Integer.valueOf(R.drawable.logo_music_yandex_ru)), new o31("nalog.ru", Integer.valueOf(R.drawable.logo_nalog_ru)), new o31("netflix.com", Integer.valueOf(R.drawable.logo_netflix_com)), new o31("notion.so", Integer.valueOf(R.drawable.logo_notion_so)), new o31("nspk.ru", Integer.valueOf(R.drawable.logo_nspk_ru)), new o31("obsproject.com", Integer.valueOf(R.drawable.logo_obsproject_com)), new o31("ok.ru", Integer.valueOf(R.drawable.logo_ok_ru)), new o31("okx.com", Integer.valueOf(R.drawable.logo_okx_com)), new o31("openai.com", Integer.valueOf(R.drawable.logo_openai_com)), new o31("ozon.ru", Integer.valueOf(R.drawable.logo_ozon_ru)), new o31("patreon.com", Integer.valueOf(R.drawable.logo_patreon_com)), new o31("paypal.com", Integer.valueOf(R.drawable.logo_paypal_com)), new o31("perplexity.ai", Integer.valueOf(R.drawable.logo_perplexity_ai)), new o31("pinterest.com", Integer.valueOf(R.drawable.logo_pinterest_com)), new o31("playhearthstone.com", Integer.valueOf(R.drawable.logo_playhearthstone_com)), new o31("playvalorant.com", Integer.valueOf(R.drawable.logo_playvalorant_com)), new o31("pochta.ru", Integer.valueOf(R.drawable.logo_pochta_ru)), new o31("pubg.com", Integer.valueOf(R.drawable.logo_pubg_com)), new o31("reddit.com", Integer.valueOf(R.drawable.logo_reddit_com)), new o31("riotgames.com", Integer.valueOf(R.drawable.logo_riotgames_com)), new o31("roblox.com", Integer.valueOf(R.drawable.logo_roblox_com)), new o31("rockstargames.com", Integer.valueOf(R.drawable.logo_rockstargames_com)), new o31("rzd.ru", Integer.valueOf(R.drawable.logo_rzd_ru)), new o31("sber.ru", Integer.valueOf(R.drawable.logo_sber_ru)), new o31("sberbank.ru", Integer.valueOf(R.drawable.logo_sberbank_ru)), new o31("signal.org", Integer.valueOf(R.drawable.logo_signal_org)), new o31("snapchat.com", Integer.valueOf(R.drawable.logo_snapchat_com)), new o31("soundcloud.com", Integer.valueOf(R.drawable.logo_soundcloud_com)), new o31("spotify.com", Integer.valueOf(R.drawable.logo_spotify_com)), new o31("steampowered.com", Integer.valueOf(R.drawable.logo_steampowered_com)), new o31("stripe.com", Integer.valueOf(R.drawable.logo_stripe_com)), new o31("tbank.ru", Integer.valueOf(R.drawable.logo_tbank_ru)), new o31("tele2.ru", Integer.valueOf(R.drawable.logo_tele2_ru)), new o31("telegram.org", Integer.valueOf(R.drawable.logo_telegram_org)), new o31("threads.net", Integer.valueOf(R.drawable.logo_threads_net)), new o31("tiktok.com", Integer.valueOf(R.drawable.logo_tiktok_com)), new o31("tinkoff.ru", Integer.valueOf(R.drawable.logo_tinkoff_ru)), new o31("twitch.tv", Integer.valueOf(R.drawable.logo_twitch_tv)), new o31("vanguard", Integer.valueOf(R.drawable.logo_vanguard)), new o31("viber.com", Integer.valueOf(R.drawable.logo_viber_com)), new o31("vimeo.com", Integer.valueOf(R.drawable.logo_vimeo_com)), new o31("vk.com", Integer.valueOf(R.drawable.logo_vk_com)), new o31("vtb.ru", Integer.valueOf(R.drawable.logo_vtb_ru)), new o31("whatsapp.com", Integer.valueOf(R.drawable.logo_whatsapp_com)), new o31("wildberries.ru", Integer.valueOf(R.drawable.logo_wildberries_ru)), new o31("worldofwarcraft.com", Integer.valueOf(R.drawable.logo_worldofwarcraft_com)), new o31("x.com", Integer.valueOf(R.drawable.logo_x_com)), new o31("xbox.com", Integer.valueOf(R.drawable.logo_xbox_com)), new o31("yandex.ru", Integer.valueOf(R.drawable.logo_yandex_ru)), new o31("youtube.com", Integer.valueOf(R.drawable.logo_youtube_com))});
    }

    /**
     * Reports the number of distinct keys in the map, not the number of pairs written in the
     * initializer.
     */
    public final int getCount() {
        return BY_DOMAIN.size();
    }

    public final Integer forDomain(String domain) {
        // The null test has to come first: the short-circuit means gq1.v0 is never called with
        // null. Input it rejects returns null without touching the map.
        if (domain == null || gq1.v0(domain)) {
            return null;
        }
        // A miss returns null, the same result as rejected input, so callers cannot tell the two
        // cases apart.
        return BY_DOMAIN.get(domain);
    }
}
