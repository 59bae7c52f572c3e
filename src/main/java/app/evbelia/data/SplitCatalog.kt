package app.evbelia.data

import android.content.Context
import app.evbelia.engine.SingboxConfig
import app.evbelia.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * Curated split-tunnel catalog, loaded from the bundled `split-catalog.json` asset.
 * Holds the services (ids, names, domain lists, keywords) and the categories that
 * group them.
 */
object SplitCatalog {

    /** Expected value of the asset's `version` field. */
    private const val SCHEMA = 2
    private const val ASSET = "split-catalog.json"
    private const val TAG = "UnifySplitCatalog"

    data class Entry(
        val id: String,
        val name: String,
        /** Picker surface of this row: "apps" (default), "domains" or "both". */
        val surface: String,
        /** Domain rules merged into the generated config when active. */
        val domains: List<String>,
        /** Domains-Only card title; null → falls back to [name]. */
        val domainsName: String? = null,
        /** Substring matchers used by [matchHost] and [activeKeywords]; empty for list rows. */
        val domainKeyword: List<String> = emptyList(),
    ) {
        /** Title on the Domains Only surface (may differ from [name]). */
        val displayName: String get() = domainsName ?: name
    }

    data class CategoryEntry(
        val id: String,
        val domains: List<String>,
        /** Service ids this category includes. */
        val appIds: List<String>,
    )

    private class Parsed(
        val apps: List<Entry>,
        val categories: List<CategoryEntry>,
    )

    /** Services that [standalonePins] may pin individually when no active id covers them. */
    val STANDALONE_SERVICE_IDS: List<String> = listOf("youtube", "gemini")
    /** Parsed asset, decoded once per process. */
    @Volatile private var cache: Parsed? = null

    private fun loaded(context: Context): Parsed {
        cache?.let { return it }
        // Double-checked locking on the volatile cache, so the asset is parsed at most once. The
        // empty result of a failed parse is cached too, so a bad asset leaves the catalog empty
        // for the rest of the process.
        return synchronized(this) { cache ?: parse(context).also { cache = it } }
    }

    /**
     * Parse, failing **soft**: on a missing/garbled asset, truncated JSON, a schema
     * mismatch or a malformed field (any `get*` throwing), log and return an empty
     * catalog rather than crash. Per-entry field access uses strict `get*`, so one bad
     * row empties the whole catalog.
     */
    private fun parse(context: Context): Parsed {
        return try {
            val text = context.assets.open(ASSET).use { it.readBytes().toString(Charsets.UTF_8) }
            val root = JSONObject(text)
            // A missing version reads as 0 and fails the schema check.
            val schema = root.optInt("version", 0)
            // The IllegalArgumentException from require is caught below, like any other parse
            // error.
            require(schema == SCHEMA) { "split-catalog.json is schema $schema, expected $SCHEMA" }

            val appsJson = root.getJSONArray("apps")
            val apps = ArrayList<Entry>(appsJson.length())
            for (i in 0 until appsJson.length()) {
                val o = appsJson.getJSONObject(i)
                apps += Entry(
                    id = o.getString("id"),
                    name = o.getString("name"),
                    surface = o.optString("surface", "apps"),
                    domains = o.getJSONArray("domains").toStringList(),
                    domainsName = o.optString("domainsName").ifEmpty { null },
                    domainKeyword = o.optJSONArray("domainKeyword")?.toStringList().orEmpty(),
                )
            }

            // Categories are optional; without them activeDomains uses SplitCategories.
            val catsJson = root.optJSONArray("categories")
            val categories = ArrayList<CategoryEntry>(catsJson?.length() ?: 0)
            if (catsJson != null) {
                for (i in 0 until catsJson.length()) {
                    val o = catsJson.getJSONObject(i)
                    categories += CategoryEntry(
                        id = o.getString("id"),
                        domains = o.getJSONArray("domains").toStringList(),
                        appIds = o.optJSONArray("appIds")?.toStringList().orEmpty(),
                    )
                }
            }

            Parsed(apps, categories)
        } catch (e: Exception) {
            // Only the exception class name is logged, not its message.
            Log.w(TAG, "split catalog unavailable: ${e.javaClass.simpleName}")
            Parsed(emptyList(), emptyList())
        }
    }

    private fun JSONArray.toStringList(): List<String> =
        List(length()) { getString(it) }

    /**
     * Host rules for the selected categories ([ids]) and directly picked services
     * ([hostRuleAppIds]), followed by [customDomains]. Empty when [active] is false.
     * [curatedOverrides] (from [SettingsStore]) substitutes each curated service's
     * domains / drops hidden services; [bundledAppIps] adds per-service entries.
     * Falls back to [SplitCategories] when the catalog has no categories.
     */
    fun activeDomains(
        context: Context,
        active: Boolean,
        ids: Set<String>,
        hostRuleAppIds: Set<String>,
        customDomains: Set<String>,
        curatedOverrides: Map<String, SettingsStore.CuratedOverride> = emptyMap(),
        bundledAppIps: Map<String, List<String>> = emptyMap(),
    ): List<String> {
        if (!active) return emptyList()
        // The set drops duplicates and keeps first-seen order: category domains, then their
        // services, then direct picks, then custom domains.
        val out = LinkedHashSet<String>()

        // `domainKeyword` substrings are not added here; see activeKeywords.

        val cats = categories(context)
        if (cats.isEmpty()) {
            // Used whenever the catalog has no categories, including after a failed parse.
            // hostRuleAppIds is not consulted in this branch.
            out += SplitCategories.activeDomains(true, ids)
        } else {
            val all = all(context)
            // Hidden services are left out of byId, so addAppDomains adds neither their domains
            // nor their bundled IPs.
            val effective = all.mapNotNull { app -> withOverride(app, curatedOverrides[app.id]) }
            val byId = effective.associateBy { it.id }
            fun addAppDomains(appId: String) {
                byId[appId]?.let {
                    out += it.domains
                    out += bundledAppIps[appId].orEmpty()
                }
            }
            for (cat in cats) {
                if (cat.id !in ids) continue
                out += cat.domains
                for (a in cat.appIds) addAppDomains(a)
            }
            // Services picked directly, outside any category.
            for (appId in hostRuleAppIds) addAppDomains(appId)
        }
        out += customDomains
        return out.toList()
    }

    fun activeKeywords(
        context: Context,
        active: Boolean,
        ids: Set<String>,
        customAppIds: Set<String>,
        curatedOverrides: Map<String, SettingsStore.CuratedOverride> = emptyMap(),
    ): List<String> {
        if (!active) return emptyList()
        val selected = buildSet {
            addAll(customAppIds)
            for (cat in categories(context)) if (cat.id in ids) addAll(cat.appIds)
        }
        if (selected.isEmpty()) return emptyList()
        return all(context).flatMap { app ->
            if (app.id !in selected) return@flatMap emptyList()
            // Hidden services contribute no keywords.
            if (withOverride(app, curatedOverrides[app.id]) == null) return@flatMap emptyList()
            // Keywords are lowercased before distinct, so entries differing only in case collapse
            // to one.
            app.domainKeyword.map { it.lowercase() }
        }.distinct()
    }

    /**
     * Ids of the catalog services selected directly ([customAppIds]) or through an
     * active category ([ids]), hidden services excluded. Empty when
     * [domainsOnlyEnabled] is false or nothing is selected.
     */
    fun activeServiceIds(
        context: Context,
        domainsOnlyEnabled: Boolean,
        ids: Set<String>,
        customAppIds: Set<String>,
        curatedOverrides: Map<String, SettingsStore.CuratedOverride> = emptyMap(),
    ): Set<String> {
        if (!domainsOnlyEnabled) return emptySet()
        val selected = buildSet {
            addAll(customAppIds)
            for (cat in categories(context)) if (cat.id in ids) addAll(cat.appIds)
        }
        if (selected.isEmpty()) return emptySet()
        // Hidden services are dropped.
        return all(context)
            .filter { it.id in selected && withOverride(it, curatedOverrides[it.id]) != null }
            .mapTo(LinkedHashSet()) { it.id }
    }

    fun all(context: Context): List<Entry> = loaded(context).apps

    fun categories(context: Context): List<CategoryEntry> = loaded(context).categories

    // --- Curated "Domains Only" surface accessors ---

    /** Curated rows selectable on the "Domains Only" surface ("domains" and "both" rows). */
    fun domainEntries(context: Context): List<Entry> =
        all(context).filter { it.surface == "domains" || it.surface == "both" }

    /** Curated Domains-Only rows the user hid. */
    fun hiddenDomainEntries(
        context: Context,
        overrides: Map<String, SettingsStore.CuratedOverride>,
    ): List<Entry> = hiddenOf(domainEntries(context), overrides)

    /** Pure: domain entries whose override marks them hidden (no Android context — unit-testable). */
    internal fun hiddenOf(
        domainEntries: List<Entry>,
        overrides: Map<String, SettingsStore.CuratedOverride>,
    ): List<Entry> = domainEntries.mapNotNull {
        val ov = overrides[it.id]?.takeIf { o -> o.hidden } ?: return@mapNotNull null
        // Clear the hidden flag before applying the override, or withOverride would return null.
        // The hidden row is still listed, with the override's name and domains.
        withOverride(it, ov.copy(hidden = false))   // un-hide so the override's name/domains still apply
    }

    /** Domains-Only curated domains-surface rows after [withOverride] (hidden rows dropped). */
    fun visibleDomainEntries(
        context: Context,
        overrides: Map<String, SettingsStore.CuratedOverride>,
    ): List<Entry> = domainEntries(context).mapNotNull { withOverride(it, overrides[it.id]) }

    /**
     * Apply a curated override to one service. Null override → the service unchanged.
     * Hidden → null (consumers drop it). A name/domains substitute replaces just that
     * field; unfilled fields fall through to the baseline.
     */
    fun withOverride(app: Entry, override: SettingsStore.CuratedOverride?): Entry? {
        if (override == null) return app
        if (override.hidden) return null
        // One override name replaces both name and domainsName.
        return app.copy(
            name = override.name ?: app.name,
            domainsName = override.name ?: app.domainsName,
            domains = override.domains ?: app.domains,
        )
    }

    private fun isDomestic(domain: String): Boolean =
        SingboxConfig.DOMESTIC_SUFFIXES.any { domain == it || domain.endsWith(".$it") }

    /**
     * Normalized domains of the [STANDALONE_SERVICE_IDS] services that are not in
     * [activeIds], limited to those equal to or under one of [allowedParents].
     * Domains that are empty, domestic, or already covered by [configuredSelectors]
     * or by an active service's domains (same host or a subdomain of it) are skipped.
     */
    fun standalonePins(
        appGroupEntries: List<Entry>,
        activeIds: Set<String>,
        configuredSelectors: Set<String>,
        allowedParents: Collection<String>,
    ): List<String> {
        // Lowercase + strip a leading `*.` and a trailing dot.
        val normalize = { host: String -> host.trim().lowercase().removePrefix("*.").removeSuffix(".") }
        // The dot boundary stops "notyoutube.com" from matching parent "youtube.com".
        val coveredBy = { dep: String, parent: String -> dep == parent || dep.endsWith(".$parent") }

        // Hosts already present in the configuration.
        val pruneAgainst = HashSet<String>()
        for (h in configuredSelectors) pruneAgainst.add(normalize(h))
        for (s in appGroupEntries) if (s.id in activeIds) {
            for (d in s.domains) pruneAgainst.add(normalize(d))
        }
        val parents = allowedParents.map(normalize)

        val out = LinkedHashSet<String>()
        for (id in STANDALONE_SERVICE_IDS) {
            // An active standalone service is already covered by its own domains.
            if (id in activeIds) continue
            // An id missing from appGroupEntries contributes nothing.
            val ds = appGroupEntries.firstOrNull { it.id == id } ?: continue
            for (d in ds.domains) {
                val dep = normalize(d)
                val skip = dep.isEmpty() ||
                    isDomestic(dep) ||
                    dep in pruneAgainst ||
                    pruneAgainst.any { dep.endsWith(".$it") }
                if (skip) continue
                // Keep dep only if it equals or falls under an allowed parent. With parent
                // "google.com", "gemini.google.com" is kept and "youtube.com" is dropped.
                if (parents.any { coveredBy(dep, it) }) out += dep
            }
        }

        return out.toList()
    }

    /**
     * Catalog entry for [host]: the longest matching domain suffix wins; otherwise the
     * first entry with a keyword contained in the host.
     */
    fun matchHost(catalog: List<Entry>, host: String): Entry? {
        // The host is normalized the same way as the rules below: trimmed, lowercased, trailing
        // dot removed. An empty host matches nothing.
        val h = host.trim().lowercase().removeSuffix(".")
        if (h.isEmpty()) return null
        var best: Entry? = null
        var bestLen = 0
        for (e in catalog) for (raw in e.domains) {
            val r = raw.trim().lowercase().removePrefix("*.")
            if (r.isEmpty()) continue
            // The longest suffix wins. For host "a.b.example.com", rule "b.example.com" (13 chars)
            // beats "example.com" (11). The strict `>` means the first entry wins a tie.
            if ((h == r || h.endsWith(".$r")) && r.length > bestLen) { best = e; bestLen = r.length }
        }
        if (best != null) return best
        // Keywords are tried only when no domain suffix matched, and catalog order decides among
        // keyword matches.
        return catalog.firstOrNull { e ->
            e.domainKeyword.any { kw ->
                kw.isNotBlank() && h.contains(kw.trim().lowercase())
            }
        }
    }
}
