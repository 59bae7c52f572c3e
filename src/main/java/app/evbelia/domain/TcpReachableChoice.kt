/*
 * Checks TCP reachability on a port for a key's resolved address.
 */
package app.evbelia.domain

internal suspend fun TunnelController.tcpReachableChoice(
    resolved: Map<String, String>,
    key: String,
    port: Int,
): Boolean {
    // A key missing from resolved is probed as given.
    val server = resolved[key] ?: key
    return ConnectPolicy.tcpReachable(server, port)
}
