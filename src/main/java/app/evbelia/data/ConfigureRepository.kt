package app.evbelia.data

import app.evbelia.data.api.ApiClient
import app.evbelia.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads and writes the user's host selection.
 *
 *   [load]   pairs `/catalog` (every host the server can offer, with its
 *            display metadata) with `/config` (the user's current selection).
 *   [save]   writes the current selection as a PUT /config request.
 *
 * Remark labels are taken from the subscription entries. When those can't
 * be loaded the label map is empty and the lookup never throws; the country
 * then falls back to the host name.
 */
class ConfigureRepository(
    private val api: ApiClient,
    private val subscriptions: SubscriptionRepository
) {

    /** The full set of hosts alongside the user's current selection. */
    data class Catalog(
        val hosts: List<Host>,
        val allowed: Set<String>
    )

    /**
     * One configurable host as the server advertises it.
     *
     * [remarkLabel] is an optional short remark from the matching subscription entry.
     * It is used as a country source before falling back to the hostname.
     */
    data class Host(
        val host: String,
        val region: String?,
        val remarkLabel: String?
    ) {
        /** Country resolved from [region], then [remarkLabel], then [host]. */
        val country: String? get() =
            Countries.INSTANCE.fromRegion(region.orEmpty())
                ?: Countries.INSTANCE.fromRegion(remarkLabel.orEmpty())
                ?: Countries.INSTANCE.fromHostname(host)

        /** Human label. Prefers the catalog `region` string, with the
         *  flag emoji prefix stripped, falling back to the remark label or host.
         */
        val label: String get() =
            (region?.takeIf { it.isNotBlank() }
                ?: remarkLabel?.takeIf { it.isNotBlank() }
                ?: host).let(ConfigureRepositoryKt::stripFlagEmoji)
    }

    /**
     * The two requests run one after the other, and the remark lookup runs last. A failure in
     * either request escapes load(), but a failure in remarkLabels() only leaves the labels empty.
     */
    suspend fun load(): Catalog {
        val catalogJson = api.get("/api/v1/subscription/catalog", true, true)
        val configJson = api.get("/api/v1/subscription/config", true, true)
        val labels = remarkLabels()
        return Catalog(
            hosts = parseHosts(catalogJson, labels),
            allowed = parseAllowed(configJson)
        )
    }

    /** Persists [allowed]. With allowAll=true an empty server map is sent. */
    suspend fun save(allowed: Set<String>, allowAll: Boolean) {
        // Each selected host maps to an empty array, so the selection is carried only by the keys.
        // With allowAll the map stays empty whatever allowed holds.
        val servers = JSONObject()
        if (!allowAll) {
            for (h in allowed) servers.put(h, JSONArray())
        }
        val body = JSONObject().put("servers", servers)
        api.put("/api/v1/subscription/config", body, true, true)
    }

    private fun parseAllowed(json: JSONObject): Set<String> {
        // A reply without a `servers` object reads as no selection.
        val servers = json.optJSONObject("servers") ?: return emptySet()
        val out = mutableSetOf<String>()
        val keys = servers.keys()
        while (keys.hasNext()) out.add(keys.next())
        return out
    }

    /**
     * Builds the catalog host list: hosts named in `order` first, then the
     * remaining `servers` keys, each with its `region` and remark label.
     */
    private fun parseHosts(json: JSONObject, labels: Map<String, String>): List<Host> {
        val servers = json.optJSONObject("servers") ?: JSONObject()
        val regions = json.optJSONObject("regions") ?: JSONObject()
        val orderArr = json.optJSONArray("order")

        // The set keeps insertion order and drops repeats, so a host listed twice in `order` keeps
        // its first position.
        val ordered = mutableSetOf<String>()
        if (orderArr != null) {
            for (i in 0 until orderArr.length()) {
                val h = orderArr.optString(i)
                if (h.isNotBlank()) ordered.add(h)
            }
        }
        // Hosts missing from `order` are appended in key order.
        val fromMap = mutableSetOf<String>()
        val keys = servers.keys()
        while (keys.hasNext()) fromMap.add(keys.next())
        // Hosts named only in `order` are kept even when `servers` has no entry for them.
        for (h in fromMap) if (h !in ordered) ordered.add(h)

        val hosts = mutableListOf<Host>()
        for (h in ordered) {
            hosts.add(
                Host(
                    host = h,
                    region = regions.optString(h).takeIf { it.isNotBlank() },
                    remarkLabel = labels[h]
                )
            )
        }
        return hosts
    }

    /**
     * Best-effort map of `host -> remark` harvested from the subscription entry list.
     * Keys are subscription hosts; values are the trimmed remark text before the
     * first `:`, or the whole trimmed remark. Failures are swallowed.
     */
    private suspend fun remarkLabels(): Map<String, String> = try {
        subscriptions.entries().entries
            .mapNotNull { entry ->
                val key = entry.remark.substringBefore(':').trim().ifBlank { entry.remark.trim() }
                if (key.isBlank()) null else entry.host to key
            }
            .let { pairs ->
                // A host may appear more than once; the list is reversed so
                // the first entry's remark is the one kept.
                if (pairs.size <= 1) pairs.toMap() else pairs.asReversed().toMap()
            }
    } catch (e: Exception) {
        Log.w(TAG, "remark labels unavailable: ${e.message}")
        emptyMap()
    }

    private companion object {
        const val TAG = "UnifyConfigure"
    }
}
