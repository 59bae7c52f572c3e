package app.evbelia.data

import app.evbelia.data.api.ApiClient
import app.evbelia.domain.MediaExits
import app.evbelia.util.Log
import java.time.Instant
import java.time.OffsetDateTime
import org.json.JSONArray
import org.json.JSONObject

/**
 * Loads the exit server list from the backend, sorted by sort order then country name, and keeps a
 * warm-cache snapshot of it for network-free reads.
 */
class FleetRepository(
    private val api: ApiClient,
    private val warm: WarmCache? = null,
    // Supplies the value returned by [userKey].
    private val userKeyOf: () -> String = { "" },
) {
    /** A single exit server as offered to the picker / front door. */
    data class Server(
        val id: String,
        val hostname: String,
        val connectHost: String,
        val region: String,
        val sortOrder: Int,
        /** Country code derived by [Countries.codeFor]. */
        val country: String,
        val countryName: String,
        val online: Boolean,
        /** Media services reported for this exit, sanitized by [MediaExits]. */
        val mediaServices: List<String> = emptyList(),
        /** Exit-host load from [MediaExits.loadOf]; null when unknown. */
        val load: Double? = null,
        /** Whether the backend reports this server as full. */
        val full: Boolean = false,
    )

    // Newest non-empty list fetched by [servers] this session; null until such a fetch lands.
    @Volatile
    private var live: List<Server>? = null

    /**
     * Instant, network-free snapshot of the last whole fleet (or empty), with load and full cleared.
     */
    fun cachedServers(): List<Server> {
        // The online flag is recomputed against the current clock from the snapshot's ping
        // timestamps. The load and full values are reset, so a snapshot never marks an exit as
        // full or loaded.
        return warm?.get(WarmCache.Slot.FLEET)?.let { parseAll(it) }?.map { it.copy(load = null, full = false) }.orEmpty()
    }

    /** The live list if one was fetched this session, else the cached snapshot with every server marked
     *  online. */
    fun mediaRoster(): List<Server> = live
        ?: cachedServers().map { it.copy(online = true) }

    /** Fetches and parses the server list. A non-empty result is stored in the warm cache and kept as the
     *  live list. */
    suspend fun servers(): List<Server> {
        val o = api.get("/api/v1/servers", true, false)
        val list = parseAll(o)
        // An empty result, from a missing array or items that are not objects, leaves the previous
        // live list and warm snapshot in place.
        if (list.isNotEmpty()) {
            warm?.put(WarmCache.Slot.FLEET, o)
            live = list
        }
        return list
    }

    /**
     * The current user key, or empty if [userKeyOf] throws.
     */
    fun userKey(): String =
        runCatching { userKeyOf() }.getOrNull().orEmpty()

    private fun parseAll(o: JSONObject): List<Server> {
        val arr: JSONArray = o.optJSONArray("servers") ?: return emptyList()
        val out = ArrayList<Server>(arr.length())
        for (i in 0 until arr.length()) {
            // Entries that are not JSON objects are skipped and do not become blank servers.
            val item = arr.optJSONObject(i) ?: continue
            out.add(parse(item))
        }
        // sortedWith is stable, so servers with equal sortOrder and countryName keep the order the
        // backend sent.
        return out.sortedWith(compareBy({ it.sortOrder }, { it.countryName }))
    }

    private fun parse(o: JSONObject): Server {
        val hostname = o.optString("hostname")
        val region = o.optString("region")
        val country = Countries.INSTANCE.codeFor(region, hostname)
        return Server(
            id = o.optString("id"),
            hostname = hostname,
            connectHost = o.optString("connect_host"),
            region = region,
            sortOrder = o.optInt("sort_order", 0),
            country = country,
            countryName = Countries.INSTANCE.name(country),
            online = freshEnough(o),
            mediaServices = MediaExits.sanitize(o.optJSONArray("media_services")),
            load = MediaExits.loadOf(o),
            full = o.optBoolean("full", false),
        )
    }

    // A server counts as online when its newest ping is within HEALTH_STALENESS_MS, or when it has no
    // ping timestamp at all.
    private fun freshEnough(o: JSONObject): Boolean {
        val ext = millis(o.optString("last_ext_pinged_at", ""))
        val ping = millis(o.optString("last_pinged_at", ""))
        // Uses whichever of the two pings is newer. If neither parses, newest stays null and the
        // server counts as online.
        val newest = when {
            ext == null -> ping
            ping == null -> ext
            else -> maxOf(ext, ping)
        }
        // A ping 90 s old gives 90_000 ≤ 120_000, so the server is online; at 150 s it is offline.
        // A timestamp in the future gives a negative age and counts as online.
        return newest == null || System.currentTimeMillis() - newest <= HEALTH_STALENESS_MS
    }

    private fun millis(s: String): Long? {
        // A JSON null read through optString comes back as the text "null".
        if (s.isBlank() || s == "null") return null
        return try {
            Instant.parse(s).toEpochMilli()
        } catch (e: Exception) {
            try {
                // Fallback for offset forms such as "+02:00" that Instant.parse can reject.
                OffsetDateTime.parse(s).toInstant().toEpochMilli()
            } catch (e: Exception) {
                Log.w(TAG, "unparseable server timestamp")
                null
            }
        }
    }

    private companion object {
        const val TAG = "UnifyFleet"

        // A server whose newest ping is older than this is treated as offline.
        const val HEALTH_STALENESS_MS = 120_000L
    }
}
