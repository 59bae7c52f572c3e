package app.evbelia.engine

import app.evbelia.util.Log
import org.json.JSONArray
import org.json.JSONObject

object XrayConfig {
    private const val TAG = "UnifyXrayConfig"

    const val BASE_SOCKS_PORT = 21080

    const val TOR_SOCKS_HOST = "127.0.0.1"
    const val TOR_SOCKS_PORT = 9050

    // The core logs warnings only while app logging is enabled.
    private val LOG_LEVEL get() = if (Log.enabled) "warning" else "none"

    data class Chain(
        val torSocks: Pair<String, Int>? = null,
        // SOCKS5 user/pass sent to the Tor SOCKS server. Only applied when
        // torSocks is set.
        val torIsolation: Pair<String, String>? = null,
        // legTag -> the entry this leg's outbound dials through (leg ->
        // hop entry). Hops that can't be built or that share the leg's
        // host are dropped inside renderSuperset. Ignored while torOn.
        val multiHopEntries: Map<String, VlessEntry> = emptyMap(),
        // Destinations routed straight through the leg instead of the Tor
        // outbound. Only used while torOn.
        val torDnsBypass: List<String> = emptyList(),
    ) {
        val torOn get() = torSocks != null
        companion object { val NONE = Chain() }
    }

    // One render leg: a routing tag, the entry whose outbound it carries,
    // and the local socks5 inbound port bound to 127.0.0.1.
    data class Leg(val tag: String, val entry: VlessEntry, val socksPort: Int)

    /** Thrown when [renderSuperset] is given a leg whose entry
     *  [unbuildableReason] rejects. */
    class UnbuildableEntry(message: String) : IllegalArgumentException(message)

    /** Stable, host-derived routing tag for a leg: host, port and
     *  transport wire name. */
    fun legTag(entry: VlessEntry): String {
        /**
         * Every run of characters outside a-z0-9 becomes one '-'. For example, host
         * "VPN_1.Example.com" on port 443 gives "srv-vpn-1-example-com-443-<wire>". Hosts that
         * differ only in punctuation or case get the same tag, and renderSuperset rejects
         * duplicate tags.
         */
        val host = entry.host.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')
        return "srv-$host-${entry.port}-${entry.transport.wire}"
    }

    /** One leg per entry, socks ports counting up from [basePort]. */
    fun legsFor(entries: List<VlessEntry>, basePort: Int = BASE_SOCKS_PORT): List<Leg> =
        entries.mapIndexed { i, e -> Leg(legTag(e), e, basePort + i) }

    /** Returns why [entry] can't be built into a config this xray-core
     *  accepts, or null when it can. Only plaintext WS (no SNI, no VLESS
     *  encryption) to a public address is refused. */
    fun unbuildableReason(entry: VlessEntry): String? = when (entry.transport) {
        VlessTransport.XRX, VlessTransport.XRP, VlessTransport.GRPC -> null
        VlessTransport.WS ->
            when {
                // Rendered with TLS.
                entry.sni.isNotEmpty() -> null
                // Carries VLESS encryption.
                entry.encryption.isNotEmpty() -> null
                // Plaintext to a private/.local/loopback address is accepted.
                isPrivateAddress(entry.host) -> null
                else ->
                    "plaintext VLESS to the public address '${entry.host}' is " +
                    "refused by xray-core (infra/conf: \"vless without TLS or " +
                    "other encryption is prohibited unless the server address " +
                    "is a private IP or domain\"). The PL WS bridge needs a " +
                    "VLESS Encryption spec on its entry to be buildable on " +
                    "this core; see XrayConfig.unbuildableReason."
            }
    }

    // Hosts where plaintext VLESS is accepted: loopback, LAN, link-local,
    // CGNAT and .localhost/.local/.internal names.
    private fun isPrivateAddress(host: String): Boolean {
        // The trailing dot is stripped so that "printer.local." matches like "printer.local".
        val h = host.lowercase().trimEnd('.')
        if (h == "localhost" || h.endsWith(".localhost") || h.endsWith(".local") ||
            h.endsWith(".internal") || h == "::1") return true
        // Only the first two octets are checked. Any IPv6 literal other than "::1", and any
        // unmatched name, counts as public.
        val v4 = Regex("""^(\d{1,3})\.(\d{1,3})\.(\d{1,3})\.(\d{1,3})$""").find(h)
            ?.groupValues?.drop(1)?.take(2)?.map { it.toInt() } ?: return false
        val (a, b) = v4
        return a == 10 || a == 127 ||
            (a == 172 && b in 16..31) ||
            (a == 192 && b == 168) ||
            (a == 169 && b == 254) ||
            (a == 100 && b in 64..127)
    }

    /** Renders a single-leg config for [entry]. */
    fun render(entry: VlessEntry, socksPort: Int = BASE_SOCKS_PORT): String =
        renderSuperset(listOf(Leg(legTag(entry), entry, socksPort)))

    /** Render one config carrying a `<tag>-in` socks inbound and an
     *  outbound per leg, each inbound routed to its own leg (through a
     *  multi-hop entry or Tor when [chain] asks for it). Legs rejected by
     *  [unbuildableReason] throw [UnbuildableEntry].
     */
    fun renderSuperset(
        legs: List<Leg>,
        serverAddressOverrides: Map<String, String> = emptyMap(),
        chain: Chain = Chain.NONE,
    ): String {
        require(legs.isNotEmpty()) { "renderSuperset: no legs" }
        // Legs are addressed by tag, so tags must be unique.
        require(legs.map { it.tag }.toSet().size == legs.size) {
            "renderSuperset: duplicate leg tags -- a selector re-point would be ambiguous"
        }
        // Every leg is checked before any JSON is built, so one bad leg aborts the whole render.
        for (leg in legs) unbuildableReason(leg.entry)?.let {
            throw UnbuildableEntry("leg ${leg.tag}: $it")
        }
        val inbounds = JSONArray()
        val outbounds = JSONArray()
        // This map is keyed by leg tag and holds the outbound tag each leg's inbound is routed to.
        val routeTagByIndex = LinkedHashMap<String, String>()
        // Multi-hop and Tor outbounds, appended after all leg outbounds
        // and before direct/block.
        val chainLegs = JSONArray()
        for (leg in legs) {
            inbounds.put(
                socksInbound(leg.socksPort, tag = "${leg.tag}-in")
            )
            // The override replaces only the dial address. SNI, host header and path still come
            // from the entry.
            val vlessOut = vlessOutbound(leg.tag, leg.entry, serverAddressOverrides[leg.entry.host])
            // Multi-hop: a copy of the leg outbound tagged "<tag>-mh" dials
            // through the hop entry's outbound; the leg is then routed to it.
            var legOutTag = leg.tag
            val hopEntry = chain.multiHopEntries[leg.tag]
            // Tor takes precedence, so no multi-hop outbounds are built while torOn.
            if (!chain.torOn && hopEntry != null) {
                if (unbuildableReason(hopEntry) == null &&
                    hopEntry.host != leg.entry.host) {
                    val bridgeTag = "vpn-entry-${leg.tag}"
                    // The string round-trip makes a deep copy. Setting dialerProxy below therefore
                    // leaves the plain leg outbound's sockopt untouched.
                    val mh = JSONObject(vlessOut.toString())
                        .put("tag", multiHopTag(leg.tag))
                    // streamSettings always adds "sockopt", so this lookup does not throw.
                    mh.getJSONObject("streamSettings")
                        .getJSONObject("sockopt")
                        .put("dialerProxy", bridgeTag)
                    chainLegs.put(mh)
                    legOutTag = multiHopTag(leg.tag)
                    chainLegs.put(vlessOutbound(bridgeTag, hopEntry,
                        serverAddressOverrides[hopEntry.host]))
                } else {
                    Log.w(TAG, "multi-hop: leg ${leg.tag} stays single-hop " +
                        "(hop ${hopEntry.host} ${unbuildableReason(hopEntry) ?: "is the leg's own exit"})")
                }
            }
            // The leg outbound is always kept. The Tor socks outbound names it as dialerProxy, and
            // bypass rules route to it.
            outbounds.put(vlessOut)
            // Tor on: a socks outbound to the Tor server that dials through
            // the leg, and the leg is routed to tor-out-<tag>.
            val torSocks = chain.torSocks
            val tagName = if (torSocks != null) {
                val t = "tor-out-${leg.tag}"
                val socks = JSONObject()
                    .put("tag", t)
                    .put("protocol", "socks")
                    .put(
                        "settings",
                        JSONObject().put(
                            "servers",
                            JSONArray().put(
                                torSocksServer(
                                    torSocks.first,
                                    torSocks.second,
                                    chain.torIsolation,
                                )
                            )
                        )
                    )
                    .put(
                        "streamSettings",
                        JSONObject().put(
                            "sockopt",
                            JSONObject().put("dialerProxy", leg.tag)
                        )
                    )
                chainLegs.put(socks)
                t
            } else leg.tag
            // tor-out-<tag> under Tor, else the multi-hop tag or the leg tag.
            routeTagByIndex[leg.tag] = tagName.takeIf { it != leg.tag } ?: legOutTag
        }
        // Leg outbounds stay first in the list, so the first leg's outbound is the one xray uses
        // for traffic no rule matches.
        for (i in 0 until chainLegs.length()) outbounds.put(chainLegs.get(i))
        outbounds.put(JSONObject().put("tag", "direct").put("protocol", "freedom"))
        outbounds.put(JSONObject().put("tag", "block").put("protocol", "blackhole"))
        val accessCore = JSONObject()
            .put(
                "log",
                JSONObject().put("loglevel", LOG_LEVEL)
            )
            .put("inbounds", inbounds)
            .put("outbounds", outbounds)
            .put(
                "routing",
                JSONObject()
                    .put("domainStrategy", "AsIs")
                    .put("rules", perLegRules(
                        legs,
                        routeTagByIndex,
                        if (chain.torOn) chain.torDnsBypass else emptyList()
                    ))
            )
        return accessCore.toString(2)
    }

    private fun socksInbound(port: Int, tag: String): JSONObject =
        JSONObject()
            .put("tag", tag)
            .put("listen", TOR_SOCKS_HOST)
            .put("port", port)
            .put("protocol", "socks")
            .put(
                "settings",
                JSONObject().put("auth", "noauth").put("udp", true)
            )

    private fun streamSettings(entry: VlessEntry): JSONObject {
        // These settings are built for every transport but attached only to the reality ones. WS
        // uses tlsSettings or none.
        val realitySettings =
            JSONObject()
                .put("show", false)
                .put("serverName", entry.sni)
                .put("fingerprint", entry.fingerprint)
                .put("publicKey", entry.publicKey)
                .put("shortId", entry.shortId)

        // Idle 30 s before the first probe, then a probe every 15 s. This block is shared by every
        // transport as sockopt.
        val keepalive =
            JSONObject()
                .put("tcpKeepAliveIdle", 30)
                .put("tcpKeepAliveInterval", 15)

        val streamSettings: JSONObject =
            when (entry.transport) {
                VlessTransport.XRX ->
                    JSONObject()
                        .put("network", "xhttp")
                        .put("security", "reality")
                        .put("xhttpSettings", xhttpSettings(entry, mode = "auto"))
                        .put("realitySettings", realitySettings)

                VlessTransport.XRP ->
                    JSONObject()
                        .put("network", "xhttp")
                        .put("security", "reality")
                        .put(
                            "xhttpSettings",
                            xhttpSettings(entry, mode = "packet-up")
                        )
                        .put("realitySettings", realitySettings)

                VlessTransport.GRPC ->
                    JSONObject()
                        .put("network", "grpc")
                        .put("security", "reality")
                        .put(
                            "grpcSettings",
                            JSONObject().put("serviceName", entry.grpcServiceName)
                        )
                        .put("realitySettings", realitySettings)
                VlessTransport.WS -> if (entry.sni.isNotEmpty())
                    // With SNI: WS over TLS.
                    JSONObject()
                        .put("network", "ws")
                        .put("security", "tls")
                        .put(
                            "tlsSettings",
                            JSONObject()
                                .put("serverName", entry.sni)
                                .put("fingerprint", entry.fingerprint)
                                .put("alpn", JSONArray().put("http/1.1"))
                        )
                        .put("wsSettings", wsSettings(entry))
                else
                    // Without SNI: plain WS.
                    JSONObject()
                        .put("network", "ws")
                        .put("security", "none")
                        .put("wsSettings", wsSettings(entry))
            }

        // Each call builds a fresh sockopt, and the multi-hop copy relies on its presence.
        return streamSettings.put("sockopt", keepalive)
    }

    // A Tor SOCKS server entry, with SOCKS5 user/pass only when the caller
    // supplied credentials.
    private fun torSocksServer(host: String, port: Int, auth: Pair<String, String>?): JSONObject {
        val server = JSONObject().put("address", host).put("port", port)
        if (auth != null) {
            server.put(
                "users",
                JSONArray().put(JSONObject().put("user", auth.first).put("pass", auth.second))
            )
        }
        return server
    }

    private fun vlessOutbound(tag: String, entry: VlessEntry, addressOverride: String? = null): JSONObject {
        val user =
            JSONObject()
                .put("id", entry.uuid)
                .put("encryption", entry.encryption.ifEmpty { "none" })

        val vnext =
            JSONArray()
                .put(
                    JSONObject()
                        .put("address", addressOverride ?: entry.host)
                        .put("port", entry.port)
                        .put("users", JSONArray().put(user))
                )

        return JSONObject()
            .put("tag", tag)
            .put("protocol", "vless")
            .put("settings", JSONObject().put("vnext", vnext))
            .put("streamSettings", streamSettings(entry))
    }

    private fun wsSettings(entry: VlessEntry): JSONObject {
        // An empty path falls back to "/". The WS path reuses the xhttpPath field.
        val wsSettings = JSONObject().put("path", entry.xhttpPath.ifEmpty { "/" })
        if (entry.xhttpHost.isNotEmpty()) wsSettings.put("host", entry.xhttpHost)
        return wsSettings
    }

    private fun xhttpSettings(entry: VlessEntry, mode: String): JSONObject {
        val xhttpSettings =
            JSONObject()
                .put("path", entry.xhttpPath.ifEmpty { "/" })
                .put("mode", mode)
                .put("xPaddingBytes", "400-800")

        if (entry.xhttpHost.isNotEmpty()) {
            xhttpSettings.put("host", entry.xhttpHost)
        }

        // xmux is set only in auto mode, so XRX gets it and XRP (packet-up) does not.
        if (mode == "auto") {
            xhttpSettings.put(
                "xmux",
                JSONObject()
                    .put("maxConcurrency", "2-4")
                    .put("maxConnections", 0)
                    .put("cMaxReuseTimes", "0")
                    .put("cMaxLifetimeMs", 0)
            )
        }

        return xhttpSettings
    }

    // Tag of a leg's outbound copy that dials through its multi-hop entry.
    fun multiHopTag(legTag: String): String = "$legTag-mh"

    // One rule per leg routing its inbound to the tag in routeTags (the leg
    // tag when absent). When the leg goes through Tor, bypassDsts are
    // first routed straight through the leg itself.
    private fun perLegRules(
        legs: List<Leg>,
        routeTags: Map<String, String>,
        bypassDsts: List<String> = emptyList(),
    ): JSONArray {
        val rules = JSONArray()
        for (leg in legs) {
            val routeTag = routeTags[leg.tag] ?: leg.tag
            // The bypass rule goes in only for legs routed to a tor-out outbound. It precedes the
            // leg's catch-all rule so those destinations match first. Entries go under "ip", so
            // they are matched as IPs or CIDRs.
            if (bypassDsts.isNotEmpty() && routeTag != leg.tag && routeTag.startsWith("tor-out-")) {
                rules.put(
                    JSONObject()
                        .put("type", "field")
                        .put("inboundTag", JSONArray().put("${leg.tag}-in"))
                        .put("ip", JSONArray(bypassDsts))
                        .put("outboundTag", leg.tag)
                )
            }
            rules.put(
                JSONObject()
                    .put("type", "field")
                    .put("inboundTag", JSONArray().put("${leg.tag}-in"))
                    .put("outboundTag", routeTags[leg.tag] ?: leg.tag)
            )
        }
        return rules
    }
}
