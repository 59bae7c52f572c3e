/*
 * Runs probeHop for every unprobed hop at once and collects each endpoint's reachability pair.
 */
package app.evbelia.domain

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** Probes unprobed hops concurrently, keyed as "host:port". */
internal suspend fun TunnelController.probeHops(
    unprobed: List<Pair<String, Int>>,
    shape: TunnelController.LiveShape,
): List<Pair<String, Boolean>> = coroutineScope {
    // awaitAll returns results in input order; if one probe throws, the scope cancels the others.
    unprobed.map { (host, port) -> async { probeHop(host, port, shape) } }.awaitAll()
}
