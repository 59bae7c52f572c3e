/*
 * Times a TCP reachability check to one host and port, giving milliseconds or null when it is
 * unreachable.
 */
package app.evbelia.ui

import app.evbelia.domain.ConnectPolicy
import kotlinx.coroutines.CoroutineScope

internal class AppViewModelLatencyProbe internal constructor(
    private val host: String,
    private val port: Int
) {
    suspend operator fun invoke(scope: CoroutineScope): Int? {
        val t0 = System.nanoTime()
        if (!ConnectPolicy.tcpReachable(host, port)) return null
        val ms = ((System.nanoTime() - t0) / 1_000_000).toInt()
        // A 0.4 ms check truncates to 0, so the floor reports 1.
        return ms.coerceAtLeast(1)
    }
}
