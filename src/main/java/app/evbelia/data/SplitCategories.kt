/*
 * Holds a fixed catalogue of service categories, each pairing an id with label and description
 * keys and a list of domains, plus a separate list of banking app package names. Callers pick
 * categories by id: activeDomains checks a global flag, then defers to domainsFor, which merges
 * the chosen categories' domains, while byId looks up a single category.
 */
package app.evbelia.data

/**
 * Un catalogo curato di servizi (banking, streaming, gaming,
 * social, AI, crypto), ognuno con la propria lista di domini.
 */
object SplitCategories {

  /**
   * The id is the only field matched by domainsFor and byId; labelKey and descKey are keys, not
   * display text.
   */
  data class Category(
    val id: String,
    val labelKey: String,
    val descKey: String,
    val domains: List<String>,
  )

  /**
   * The order of this list sets the order of domainsFor's output.
   */
  val ALL: List<Category> = listOf(
    Category(
      id = "banking",
      labelKey = "cat_banking",
      descKey = "cat_banking_desc",
      domains = listOf(
        "paypal.com", "paypalobjects.com",
        "revolut.com", "wise.com", "stripe.com",
        "chase.com", "bankofamerica.com", "wellsfargo.com",
        "citi.com", "capitalone.com", "americanexpress.com",
        "hsbc.com", "barclays.co.uk", "santander.com",
        "n26.com", "monzo.com", "klarna.com",
      ),
    ),
    Category(
      id = "streaming",
      labelKey = "cat_streaming",
      descKey = "cat_streaming_desc",
      domains = listOf(
        "netflix.com", "nflxvideo.net", "nflximg.net",
        "disneyplus.com", "hulu.com", "max.com", "hbomax.com",
        "primevideo.com", "spotify.com", "scdn.co",
        "twitch.tv", "ttvnw.net",
      ),
    ),
    Category(
      id = "gaming",
      labelKey = "cat_gaming",
      descKey = "cat_gaming_desc",
      domains = listOf(
        "steampowered.com", "steamcommunity.com", "steamstatic.com",
        "epicgames.com", "riotgames.com", "battle.net", "blizzard.com",
        "ea.com", "origin.com", "rockstargames.com",
        "xboxlive.com", "roblox.com", "minecraft.net",
        "faceit.com",
      ),
    ),
    Category(
      id = "socials",
      labelKey = "cat_socials",
      descKey = "cat_socials_desc",
      domains = listOf(
        "facebook.com", "fbcdn.net", "instagram.com", "cdninstagram.com",
        "threads.net", "x.com", "twimg.com", "tiktok.com",
        "reddit.com", "redd.it",
        "linkedin.com", "pinterest.com", "snapchat.com",
      ),
    ),
    Category(
      id = "ai",
      labelKey = "cat_ai",
      descKey = "cat_ai_desc",
      domains = listOf(
        "openai.com", "chatgpt.com", "oaistatic.com",
        "anthropic.com", "claude.ai",
        "gemini.google.com", "perplexity.ai",
        "deepseek.com", "midjourney.com",
      ),
    ),
    Category(
      id = "crypto",
      labelKey = "cat_crypto",
      descKey = "cat_crypto_desc",
      domains = listOf(
        "binance.com", "bybit.com", "okx.com", "bitget.com",
      ),
    ),
  )

  /** Pacchetti di app bancarie/finanziarie note. */
  val BANKING_PACKAGES: List<String> = listOf(
    "com.paypal.android.p2pmobile",
    "com.revolut.revolut",
    "com.transferwise.android",
    "com.chase.sig.android",
    "com.infonow.bofa",
    "com.wf.wellsfargomobile",
    "com.citi.citimobile",
    "com.konylabs.capitalone",
    "com.americanexpress.android.acctsvcs.us",
    "com.htsu.hsbcpersonalbanking",
    "com.barclays.android.barclaysmobilebanking",
    "com.rsi",
    "de.number26.android",
    "co.uk.getmondo",
    "com.myklarnamobile",
  )

  /** Domini attivi data la flag generale + le categorie attive. */
  fun activeDomains(enabled: Boolean, ids: Set<String>): List<String> {
    // With the flag off, ids is ignored entirely, so even a non-empty selection yields an empty
    // list.
    if (!enabled) return emptyList()
    return domainsFor(ids)
  }

  /** Lista di tutti i domini delle categorie specificate (deduplicati). */
  fun domainsFor(ids: Set<String>): List<String> {
    // Ids not present in ALL are skipped without error, and an empty set gives an empty list;
    // filtering ALL means output follows catalogue order, not the caller's set order.
    val cats = ALL.filter { it.id in ids }
    // toSet drops domains repeated across selected categories while keeping first-seen order, so
    // selecting "streaming" and "gaming" gives the 12 streaming domains followed by the 14 gaming
    // ones.
    return cats.flatMap { it.domains }.toSet().toList()
  }

  /**
   * The match is exact and case-sensitive; an unknown id returns null.
   */
  fun byId(id: String): Category? = ALL.firstOrNull { it.id == id }
}
