package app.evbelia.domain

import app.evbelia.data.FleetRepository
import app.evbelia.engine.XrayConfig
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.floor
import org.json.JSONArray
import org.json.JSONObject

/**
 * The media exits: per media service, the server and XRX leg that carries its traffic.
 */
object MediaExits {

    /** The services we model; the vocabulary a node's `mediaservices` is drawn from. */
    const val YOUTUBE = "youtube"
    const val TWITCH = "twitch"
    val SERVICES = listOf(YOUTUBE, TWITCH)

    /**
     * Loads are compared in floored tenths ([loadStep]); an incumbent stays picked while its load
     * is no more than [SWITCH_MARGIN] above the best candidate's.
     */
    const val LOAD_STEPS = 10
    const val SWITCH_MARGIN = 0.25

    /** A node's reported `load`, or null unless it is a finite number within 0..1. */
    fun loadOf(vn: JSONObject): Double? {
        if (!vn.has("load") || vn.isNull("load")) return null
        val load = (vn.opt("load") as? Number)?.toDouble() ?: return null
        return if (load.isFinite() && load >= 0.0 && load <= 1.0) load else null
    }

    /** The floor bucket of a load in 0..1; the epsilon keeps exact boundaries from flooring down. */
    fun loadStep(load: Double): Int = floor(load * LOAD_STEPS + 1e-09).toInt()

    /** A virtual-node server as the distributor sees it. */
    data class Candidate(
        val id: String,
        val online: Boolean,
        val media: List<String>,
        /** The reported load (0..1); null = unknown. */
        val load: Double?,
        /** A full node is never picked. */
        val full: Boolean,
    )

    /**
     * The service's pick among online, non-full candidates that carry it.  Order: known load
     * before unknown, then the lower [loadStep], then an FNV-1a hash of "salt:id", then the id.
     * An [incumbent] that is still eligible keeps the service unless either load is unknown or it
     * is more than [SWITCH_MARGIN] above the best.  Null when no candidate carries the service.
     */
    fun pick(
        candidates: List<Candidate>, service: String, salt: String,
        incumbent: String?,
    ): String? {
        val eligible = candidates.filter { it.online && service in it.media && !it.full }
        val best = eligible.minWithOrNull(
            compareBy(
                { it.load == null },
                { it.load?.let { load -> loadStep(load) } ?: 0 },
                { fnv1a("$salt:${it.id}") },
                { it.id },
            )
        ) ?: return null
        // An incumbent that went offline, became full or dropped the service is not eligible, so
        // it is ignored here.
        val held = incumbent?.let { id -> eligible.firstOrNull { it.id == id } }
        if (held != null && held.id != best.id) {
            val hl = held.load
            val bl = best.load
            // An unknown load on either side keeps the incumbent. Example: incumbent 0.6 against
            // best 0.4 is 0.2 above, so it stays; 0.7 against 0.4 switches.
            if (hl == null || bl == null || hl - bl <= SWITCH_MARGIN) return held.id
        }
        return best.id
    }

    /** The last pick per service, recorded by [exitFor] and read back as the incumbent. */
    private val lastPick = ConcurrentHashMap<String, String>()
    fun resetPicks() = lastPick.clear()

    /** 32-bit FNV-1a over the UTF-8 bytes of [s], held unsigned in a Long. */
    fun fnv1a(s: String): Long {
        var h = 2166136261L
        for (b in s.toByteArray(Charsets.UTF_8)) {
            // The byte is masked to 0..255 so negative bytes don't sign-extend. h stays below 2^32
            // and the prime below 2^25, so the product fits in a Long before the 32-bit mask.
            h = ((h xor (b.toLong() and 0xffL)) * 16777619L) and 0xffffffffL
        }
        return h
    }

    /** One service's resolved exit: the server (id + country) and its egress leg (tag). */
    data class Exit(val service: String, val serverId: String, val legTag: String, val countryName: String)

    /**
     * Resolve [service] to the server and leg that serve it.  Only XHTTP legs are eligible, and
     * only online servers that declare the service and have a connect host one of those legs
     * serves; the first server per id wins.  Null for an unknown service or when nothing fits.
     */
    fun exitFor(
        servers: List<FleetRepository.Server>,
        legs: List<XrayConfig.Leg>,
        service: String,
        salt: String = "",
    ): Exit? {
        if (service !in SERVICES) return null
        val xrx = legs.filter { it.entry.transport.isXhttp() }
        val byId = LinkedHashMap<String, Pair<FleetRepository.Server, XrayConfig.Leg>>()
        for (s in servers) {
            // Duplicate ids are skipped, so each id stays paired with the first entry's leg.
            if (!s.online || service !in s.mediaServices || s.connectHost.isBlank() || byId.containsKey(s.id)) continue
            val leg = ConnectPolicy.legForHost(xrx, s.connectHost, ConnectPolicy.Preference.XRX) ?: continue
            byId[s.id] = s to leg
        }
        val cands = byId.values.map { pair ->
            val s = pair.first
            Candidate(s.id, s.online, s.mediaServices, s.load, s.full)
        }
        /**
         * When nothing resolves, the earlier pick stays recorded and becomes the incumbent again
         * later.
         */
        val pick = pick(cands, service, salt, lastPick[service]) ?: return null
        lastPick[service] = pick
        /**
         * Every candidate id came from byId, so getValue cannot miss.
         */
        val (server, leg) = byId.getValue(pick)
        return Exit(service, server.id, leg.tag, server.countryName)
    }

    /** Every service's exit, skipping services that resolve to none. */
    fun resolve(
        servers: List<FleetRepository.Server>,
        legs: List<XrayConfig.Leg>,
        salt: String = "",
    ): Map<String, Exit> {
        val map = mutableMapOf<String, Exit>()
        for (s in SERVICES) exitFor(servers, legs, s, salt)?.let { map[s] = it }
        return map
    }

    /**
     * The `mediaservices` a node DECLARES — whitelisted to the service set and de-duplicated.
     */
    fun sanitize(raw: JSONArray?): List<String> {
        if (raw == null) return emptyList()
        val out = ArrayList<String>()
        for (i in 0 until raw.length()) {
            // Non-string entries are skipped, not converted.
            val m = raw.opt(i) as? String ?: continue
            if (m in SERVICES && m !in out) out.add(m)
        }
        return out
    }
}
