package app.evbelia.domain

import app.evbelia.engine.VlessEntry
import app.evbelia.engine.VlessTransport
import app.evbelia.engine.XrayConfig
import app.evbelia.util.Log
import java.net.InetSocketAddress
import java.net.Socket
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Chooses which subscription entry to connect to, which legs to build and how multi-hop chains
 * are paired.
 */
object ConnectPolicy {

    /** TCP-connect probe timeout. */
    const val PROBE_TIMEOUT_MS = 3000

    private const val TAG = "UnifyConnectPolicy"

    /** The chosen entry, the whole feed it was chosen from, and the probed reachability per endpoint. */
    data class Choice(val entry: VlessEntry, val all: List<VlessEntry>, val reachability: Map<String, Boolean>)

    /** Thrown when server name hints match no entry of the subscription. */
    class NoMatchingServer(val needles: List<String>, val available: List<String>) :
        IllegalStateException("no subscription entry matches $needles; available: $available")

    /** The connect preferences, with the values used on the wire. */
    enum class Preference(val wire: String) {
        AUTO("auto"),
        XRX("xrx"),
        ;

        companion object {
            /**
             * An unknown or null wire value falls back to AUTO instead of failing.
             */
            fun fromWire(wire: String?) = entries.firstOrNull { it.wire == wire } ?: AUTO
        }
    }

    /** One probe's result and how long it took. */
    data class Probed(val reachable: Boolean, val ms: Long)

    /**
     * Probes and reachability are keyed per host and port, so two ports of one host are probed and
     * judged separately.
     */
    internal fun endpointKey(host: String, port: Int): String = "$host:$port"

    /** An endpoint that was never probed counts as reachable. */
    internal fun isReachable(entry: VlessEntry, reach: Map<String, Boolean>): Boolean =
        reach[endpointKey(entry.host, entry.port)] ?: true

    internal fun chainEntryRank(transport: VlessTransport): Int = transport.preferenceRank

    private fun canCarryNestedHandshake(transport: VlessTransport): Boolean =
        isExitTransport(transport) && transport.isXhttp

    suspend fun pick(
        entries: List<VlessEntry>,
        preference: Preference = Preference.AUTO,
        needles: List<String> = emptyList(),
        onHost: suspend (host: String, port: Int) -> Boolean = { host, port -> tcpReachable(host, port) },
    ): Choice {
        require(entries.isNotEmpty()) { "pick: no entries" }
        // Only exit-capable entries can carry the connection.
        val connectable = entries.filter { isExitTransport(it.transport) }
        check(connectable.isNotEmpty()) {
            "pick: no exit-capable entry (feed has only ${entries.map { it.transport.wire }.distinct().sorted().joinToString("/")})"
        }

        // A hint that matches no server refuses instead of silently connecting somewhere else.
        val pool = if (needles.isNotEmpty()) {
            // Match on the server name, ignoring any trailing parenthesised suffix.
            val asked = needles.map(::serverNameOf).filter(String::isNotBlank)
            // When every needle is blank, asked is empty and nothing matches, so blank hints throw
            // NoMatchingServer instead of using the whole feed. Matching is a case-sensitive
            // substring test, so "Frank" matches "Frankfurt (2)".
            val hinted = connectable.filter { entry ->
                asked.isNotEmpty() && asked.any { serverNameOf(entry.remark).contains(it) }
            }
            if (hinted.isEmpty()) {
                throw NoMatchingServer(needles, connectable.map { it.remark }.distinct())
            }
            hinted
        } else connectable
        // An explicit preference races only its own transport; without such entries fall back to the auto rank.
        if (preference != Preference.AUTO) {
            val wanted = when (preference) {
                Preference.XRX -> VlessTransport.XRX
                Preference.AUTO -> null
            }
            val preferred = pool.filter { it.transport == wanted }
            if (preferred.isNotEmpty()) {
                val preferredServers = preferred.map { it.host }.distinct()
                // Racing needs two distinct hosts; with one host the first preferred entry is
                // taken without probing.
                val fastest = if (preferredServers.size >= 2) {
                    raceFastest(preferred.map { it.host to it.port }.distinct(), onHost)
                } else {
                    null
                }
                // raceFastest returns a host, so when that host has several ports its first
                // preferred entry wins.
                val best = preferred.firstOrNull { it.host == fastest } ?: preferred.first()
                if (fastest != null) {
                    Log.i(TAG, "preferred pick: fastest of ${preferredServers.size} servers is ${best.host}")
                }
                // The preferred path reports no reachability, so candidates() treats every entry
                // as reachable. all is the whole feed, including entries that are not
                // exit-capable.
                return Choice(best, entries, emptyMap())
            }
            Log.w(TAG, "preference ${preference.wire} is not in this subscription; using the auto rank")
        }

        // Probe every endpoint only when there is more than one to choose from.
        val endpoints = pool.map { it.host to it.port }.distinct()
        // With a single endpoint nothing is probed, and the empty map makes it count as reachable.
        val probed = if (endpoints.size >= 2) probeAll(endpoints, onHost) else emptyMap()
        val reach = probed.mapValues { it.value.reachable }
        val fast = fastestHost(pool, probed)
        // Reachable entries come first, then the fastest host, then transport rank. Every entry
        // ties on speed when none answered. sortedWith is stable, so remaining ties keep feed
        // order.
        val best = pool.sortedWith(
            compareByDescending<VlessEntry> { isReachable(it, reach) }
                .thenByDescending { fast == null || it.host == fast }
                .thenByDescending { it.transport.preferenceRank },
        ).first()
        if (fast != null) {
            Log.i(
                TAG,
                "auto pick: fastest=$fast rtt=" +
                    hostRtts(pool, probed).entries.joinToString(",") { "${it.key}=${it.value}ms" },
            )
        }
        return Choice(best, entries, reach)
    }

    private suspend fun probeAll(
        endpoints: List<Pair<String, Int>>,
        probe: suspend (host: String, port: Int) -> Boolean,
    ): Map<String, Probed> = coroutineScope {
        endpoints.map { (host, port) ->
            async {
                val started = System.nanoTime()
                val reached = probe(host, port)
                // The time covers the whole probe, so a failed probe records up to the probe
                // timeout; hostRtts ignores those.
                endpointKey(host, port) to Probed(reached, (System.nanoTime() - started) / 1_000_000)
            }
        }.awaitAll().toMap()
    }

    /** Probes all endpoints in parallel; the first host that answers wins. `null` when none answers. */
    private suspend fun raceFastest(
        endpoints: List<Pair<String, Int>>,
        probe: suspend (host: String, port: Int) -> Boolean,
    ): String? = coroutineScope {
        val began = System.nanoTime()
        // Capacity equals the number of probes, so every probe can send its answer without
        // suspending, even after the loop below stops receiving at the first winner.
        val answers = Channel<String?>(endpoints.size)
        val times = ConcurrentHashMap<String, Long>()
        val jobs = endpoints.map { (host, port) ->
            launch {
                val reached = probe(host, port)
                if (reached) {
                    times[host] = (System.nanoTime() - began) / 1_000_000
                }
                answers.send(if (reached) host else null)
            }
        }
        // Failed probes send null and only count down the pending answers.
        var winner: String? = null
        var pending = endpoints.size
        // Stops at the first host that answers. When every probe fails, all answers are null and
        // the result is null after exactly one receive per endpoint.
        while (pending > 0 && winner == null) {
            winner = answers.receive()
            pending--
        }
        // Cancels the probes still running, so the scope does not wait out their timeouts before
        // returning.
        jobs.forEach { it.cancel() }
        if (winner != null) {
            Log.i(
                TAG,
                "race: $winner of ${endpoints.size}; " +
                    times.entries.joinToString(",") { "${it.key.substringBefore('.')}=${it.value}ms" },
            )
        }
        winner
    }

    /**
     * The map keeps pool order, so on equal RTTs the host seen first in the pool wins.
     */
    private fun fastestHost(connectable: List<VlessEntry>, probed: Map<String, Probed>): String? =
        hostRtts(connectable, probed).minByOrNull { it.value }?.key

    /** Lowest reachable RTT per host. */
    private fun hostRtts(
        connectable: List<VlessEntry>,
        probed: Map<String, Probed>,
    ): Map<String, Long> {
        val rtts = mutableMapOf<String, Long>()
        for (entry in connectable) {
            val probe = probed[endpointKey(entry.host, entry.port)] ?: continue
            if (!probe.reachable) continue
            // Keeps the best port per host: ports 443 at 120 ms and 8443 at 80 ms give 80.
            rtts[entry.host] = minOf(rtts[entry.host] ?: Long.MAX_VALUE, probe.ms)
        }
        return rtts
    }

    /** TCP connect check on the IO dispatcher. */
    suspend fun tcpReachable(host: String, port: Int): Boolean = coroutineScope {
        val socket = Socket()
        // Closing the socket on cancellation ends a blocking connect at once.
        val closer = launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                awaitCancellation()
            } finally {
                socket.close()
            }
        }
        try {
            // Any failure, including timeout, refusal or an unresolvable host, reads as
            // unreachable; use closes the socket either way.
            withContext(Dispatchers.IO) {
                socket.use { it.connect(InetSocketAddress(host, port), PROBE_TIMEOUT_MS) }
            }
            true
        } catch (e: Exception) {
            false
        } finally {
            closer.cancel()
        }
    }

    fun isExitTransport(transport: VlessTransport): Boolean = transport.isXhttp

    /** The leg for [host] matching [preference], else its highest-ranked leg; null if the host has none. */
    fun legForHost(legs: List<XrayConfig.Leg>, host: String, preference: Preference): XrayConfig.Leg? {
        val mine = legs.filter { it.entry.host == host }
        if (mine.isEmpty()) return null
        // Among several legs of the wanted transport or of equal rank, the first in legs wins.
        val want = when (preference) {
            Preference.XRX -> VlessTransport.XRX
            Preference.AUTO -> null
        }
        return want?.let { wanted -> mine.firstOrNull { it.entry.transport == wanted } }
            ?: mine.maxByOrNull { it.entry.transport.preferenceRank }
    }

    /** One [XrayConfig.Leg] per buildable exit-capable entry. */
    fun legsFor(entries: List<VlessEntry>): List<XrayConfig.Leg> {
        // Each dropped entry is logged once with its reason; only the remaining entries reach
        // XrayConfig.legsFor.
        val dialable = entries.filter { entry ->
            if (!isExitTransport(entry.transport)) return@filter false
            val unbuildable = XrayConfig.unbuildableReason(entry)
            if (unbuildable != null) Log.w(
                TAG,
                "dropping ${entry.host}:${entry.port} (${entry.transport.wire}): $unbuildable",
            )
            unbuildable == null
        }
        val legs = XrayConfig.legsFor(dialable)
        legs.forEach { leg ->
            Log.i(
                TAG,
                "leg ${leg.entry.port}/${leg.entry.transport.wire} pq=${leg.entry.isPostQuantum} "
                    + "pbk=${shortHash(leg.entry.publicKey)} sni=${leg.entry.sni}",
            )
        }
        return legs
    }

    /**
     * Pairs each exit leg that can carry a nested handshake with a first hop on another host.
     * Returns leg tag to first-hop entry; empty means single-hop.
     */
    fun multiHopEntries(
        legs: List<XrayConfig.Leg>,
        enabled: Boolean,
        reach: Map<String, Boolean> = emptyMap(),
        firstHops: List<VlessEntry> = legs.map { it.entry },
    ): Map<String, VlessEntry> {
        if (!enabled || legs.isEmpty()) return emptyMap()
        val chained = LinkedHashMap<String, VlessEntry>()
        for (leg in legs) {
            // A first hop must be on another host, so with firstHops defaulting to the legs' own
            // entries, a feed on a single host never chains.
            if (!canCarryNestedHandshake(leg.entry.transport)) continue
            // Another host, buildable, able to nest, not known dead; reachable first, then by rank.
            val first = firstHops.asSequence()
                .filter { it.host != leg.entry.host }
                .filter { XrayConfig.unbuildableReason(it) == null }
                .filter { canCarryNestedHandshake(it.transport) }
                .filter { reach[endpointKey(it.host, it.port)] != false }
                .maxWithOrNull(
                    compareBy<VlessEntry> { if (isReachable(it, reach)) 1 else 0 }
                        .thenBy { chainEntryRank(it.transport) },
                )
            // maxWithOrNull keeps the first of equal candidates, so ties go to the earlier entry
            // in firstHops.
            if (first != null) {
                chained[leg.tag] = first
            }
        }
        if (chained.isEmpty()) {
            val hostCount = (legs.map { it.entry.host } + firstHops.map { it.host }).distinct().size
            val allFirstHopsDead = firstHops.isNotEmpty() &&
                firstHops.all { reach[endpointKey(it.host, it.port)] == false }
            // A single-host feed is reported before dead first hops, since it cannot chain even
            // once hops answer.
            if (hostCount < 2) {
                Log.w(TAG, "multi-hop on, but no leg has a second distinct host -- single-hop")
                return chained
            }
            if (allFirstHopsDead) {
                Log.w(TAG, "multi-hop on, but every possible first hop is known dead -- single-hop until one answers")
                return chained
            }
            Log.w(
                TAG,
                "multi-hop on, but no XHTTP entry/exit pair on distinct hosts (feed carries " +
                    firstHops.map { it.transport.wire }.distinct().sorted().joinToString("/") +
                    ") -- staying single-hop rather than chaining over a non-XHTTP hop",
            )
        }
        return chained
    }

    /** [override] when it names one of [legs], else [fallback]. */
    fun selectorDefault(override: String?, legs: List<XrayConfig.Leg>, fallback: String): String =
        if (override != null && legs.any { it.tag == override }) override else fallback

    /** Short SHA-256 fingerprint for the logs; "-" for an empty value. */
    private fun shortHash(value: String): String =
        if (value.isEmpty()) "-"
        else MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).take(6)
            .joinToString("") { "%02x".format(it) }

    /** All entries in connect order: the chosen server first, then reachable ones, then by transport rank. */
    fun candidates(choice: Choice): List<VlessEntry> {
        val chosenServer = serverNameOf(choice.entry.remark)
        // Sorts the whole feed, not only exit-capable entries. Every entry of the chosen server
        // comes before any other server.
        return choice.all.sortedWith(
            compareByDescending<VlessEntry> { serverNameOf(it.remark) == chosenServer }
                .thenByDescending { isReachable(it, choice.reachability) }
                .thenByDescending { it.transport.preferenceRank },
        )
    }

    /** The server name of a remark: trimmed, without a trailing parenthesised suffix. */
    fun serverNameOf(remark: String): String {
        val trimmed = remark.trim()
        if (trimmed.endsWith(")")) {
            val open = trimmed.lastIndexOf('(')
            // open > 0 keeps a remark that is only a parenthesised group, so "(backup)" stays
            // "(backup)" instead of becoming empty. "Berlin (a) (b)" is cut at the last "(" and
            // gives "Berlin (a)".
            if (open > 0) {
                return trimmed.substring(0, open).trim()
            }
        }
        return trimmed
    }
}
