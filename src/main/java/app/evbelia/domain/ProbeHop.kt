package app.evbelia.domain

/** Probes one hop, dialling the address the shape resolved for its host when
 * there is one, and reports it under "host:port". */
internal suspend fun TunnelController.probeHop(
    host: String,
    port: Int,
    shape: TunnelController.LiveShape,
): Pair<String, Boolean> {
    // The key keeps the host name even when an address is dialled, so results match the hop as
    // given.
    val endpoint = "$host:$port"
    return endpoint to ConnectPolicy.tcpReachable(shape.resolvedHosts[host] ?: host, port)
}
