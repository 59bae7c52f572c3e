package app.evbelia.domain

import app.evbelia.engine.VlessEntry
import app.evbelia.util.Log
import java.net.InetAddress

/**
 * Resolves each distinct exit host to its first address. A failed lookup is
 * omitted, so the host is dialled by name.
 */
internal fun TunnelController.resolveExitHosts(entries: List<VlessEntry>): Map<String, String> {
    val resolved = mutableMapOf<String, String>()
    // distinct() means each host is looked up once, however many entries share it.
    for (host in entries.map { it.host }.distinct()) {
        try {
            val ip = InetAddress.getAllByName(host)
                .firstNotNullOfOrNull { it.hostAddress }
            // A lookup that yields no address leaves the host out, just as a failure does.
            if (ip != null) resolved[host] = ip
        } catch (e: Exception) {
            // Any lookup failure leaves this host to be dialled by name.
            Log.w(
                "UnifyTunnel",
                "could not resolve an exit host (${e.javaClass.simpleName}); it will be dialled by name",
            )
        }
    }
    return resolved
}
