package app.evbelia.domain

import java.net.InetAddress

/** Whether any address that [host] resolves to is [ip]. Fails closed on a
 * lookup error. */
internal fun resolvesTo(host: String, ip: String): Boolean =
    runCatching {
        // The address text must match exactly, and any one matching address is enough.
        InetAddress.getAllByName(host).any { it.hostAddress == ip }
    }.getOrDefault(false)
