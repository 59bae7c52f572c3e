package app.evbelia.data

/**
 * One active connection, as the core reports it.
 */
data class LiveConnection(
    val id: Long,
    val network: String,
    val host: String,
    val port: Int,
    /**
     * The source app's package, resolved by the core. `""` when it is not known.
     */
    val packageName: String,
    /**
     * "srcIp:srcPort" as the core reports it, e.g. "192.168.8.20:53423".
     * `""` when the platform didn't supply one.
     */
    val sourceAddress: String = "",
    val outbound: String,
    /**
     * The address the core resolved the host to. `""` when none was reported.
     */
    val ip: String = "",
    val upload: Long = 0,
    val download: Long = 0,
    val upRate: Long = 0,
    val downRate: Long = 0,
    val startMs: Long,
    /**
     * What actually matched, as the core names it, e.g. "domain[example.com]".
     * Decoded by [matched].
     */
    val rule: String = "",
) {
    /**
     * The destination address that a route rule can be written from — `null`
     * when neither [ip] nor an address-shaped [host] gives one.
     */
    val destinationIp: String?
        get() = when {
            // The resolved address wins over the host; hostRule returning null means the string
            // gives no address rule.
            IpRules.hostRule(ip) != null -> ip
            // The host is used only when it is address-shaped, never a name.
            !hostIsName && IpRules.hostRule(host) != null -> host
            else -> null
        }

    /**
     * The organisation behind [host] when it is an address, or `""`.
     * See [NetOwners].
     */
    val destinationOwner: String
        get() = if (hostIsName) "" else NetOwners.ownerOf(host).orEmpty()

    /** True when [host] is a name rather than an address. */
    val hostIsName: Boolean
        get() = host.isNotEmpty() && !host.contains(':') && host.any { !it.isDigit() && it != '.' }

    /**
     * Which rule made this decision, as the core names it, parsed.
     * See [MatchedRule.parse].
     */
    val matched: MatchedRule
        get() = MatchedRule.parse(rule, ADBLOCK_TAG, GEOIP_TAG)

    /** The protocol, inferred from the port. */
    val protocolName: String
        get() = when (port) {
            // Only UDP on 443 reads as QUIC; any other network there, including an empty one,
            // reads as TLS.
            443 -> if (network.uppercase() == "UDP") "QUIC" else "TLS"
            80 -> if (network.uppercase() == "TCP") "HTTP" else network.uppercase()
            53 -> "DNS"
            853 -> if (network.uppercase() == "TCP") "DoT" else network.uppercase()
            else -> network.uppercase().ifEmpty { "—" }
        }

    /** The outbound's tag, normalised to "direct", "block" or "tunnel". */
    val routeKind: String
        get() = when {
            // Every other tag, including "", counts as tunnel.
            outbound == "direct" -> "direct"
            outbound == "block" -> "block"
            else -> "tunnel"
        }

    /** Whether it left via the tunnel rather than direct or blocked. */
    val usedTunnel: Boolean get() = routeKind == "tunnel"

    /**
     * The service this connection is, by its ports, or null when
     * [ServicePorts] has no name for them.
     */
    val serviceName: String?
        get() {
            // The port half of [sourceAddress], or 0 when the platform didn't say.
            val sourcePort = sourceAddress.indexOf(':')
                .let { if (it == -1) "" else sourceAddress.substring(it + 1) }
                .toIntOrNull() ?: 0
            // The source port is 0 when sourceAddress is "" or has no ':', so the name rests on
            // the destination port and 0.
            return ServicePorts.INSTANCE.nameFor(port, sourcePort)
        }

    /**
     * How strong a claim [planForFlow] can make about this connection.
     */
    enum class Source {
        /** The core resolved a process. */
        PROCESS,

        /** A hostname. */
        HOST,

        /** No hostname, but whose address this is is known. */
        OWNER,

        /** The rule that decided this flow names it. */
        RULE,

        /** No name, but a port that names a service. */
        SERVICE,

        /** Nothing but an address. */
        ADDRESS,
    }

    /**
     * The first check that holds decides. A package name beats everything, and a rule only counts
     * when the address has no owner and the ports name no service.
     */
    val source: Source
        get() = when {
            // A whitespace-only package counts as no process here, though other checks test for ""
            // only.
            packageName.isNotBlank() -> Source.PROCESS
            hostIsName -> Source.HOST
            destinationOwner.isNotEmpty() -> Source.OWNER
            serviceName != null -> Source.SERVICE
            matched.namesTheSource -> Source.RULE
            else -> Source.ADDRESS
        }
}
