/*
 * Builds the sing-box JSON config as a string from the leg list, the chosen start leg and an
 * Options value, and builds the rule objects that both output modes share. When Options.liveDir is
 * null, the split, LAN and user IP rules are written inline into the config. When liveDir is set,
 * render only refers to local source rule-sets by tag, and liveFiles produces the matching file
 * contents keyed by "<tag>.json", so both calls need the same Options. In live mode each DNS
 * candidate gets a DoH server and a TCP server, and each is picked by a selector rule-set that
 * liveFiles fills only for the active server. sameExceptSelectorDefault compares two rendered
 * configs while ignoring the exit selector's default.
 */
package app.evbelia.engine

import app.evbelia.data.IpRules
import app.evbelia.data.RulesetStore
import app.evbelia.domain.MediaExits
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Generates the sing-box configuration that bridges the TUN inbound to the local SOCKS ports of the legs.
 *
 * The `exit` selector starts on `selectedTag`; [sameExceptSelectorDefault] tells whether two configs
 * differ only in that selector's default.
 */
object SingboxConfig {

    /** GeoIP rule-set tag, loaded as a `local` binary rule-set and routed `direct`. */
    const val GEOIP_SET_TAG = "geoip-ru"

    /** Rule-set holding the user's source IP list. */
    const val USER_IP_SET_TAG = "user-ip"

    /** Live rule-set tags; their files are produced by [liveFiles]. */
    const val LIVE_SPLIT_DOMAIN_TAG = "live-split-domain"
    const val LIVE_SPLIT_PIN_TAG = "live-split-pin"
    const val LIVE_SPLIT_APP_IP_TAG = "live-split-appip"
    const val LIVE_SPLIT_APP_TAG = "live-split-app"
    const val LIVE_LAN_TAG = "live-lan"

    /**
     * Prefixed to a DNS server tag to name the rule-set that selects that server, e.g. "dns-0"
     * becomes "live-dns-dns-0".
     */
    private const val LIVE_DNS_SEL_PREFIX = "live-dns-"

    /** Tags of the AdBlock sets: the binary `.srs` set and the live floor set. */
    const val ADBLOCK_SET_TAG = "unify-adblock"
    /**
     * Declared only in live AdBlock mode, with format source and the path from
     * LiveAdblock.floorPath. It is matched together with ADBLOCK_SET_TAG in one rule_set term.
     */
    const val ADBLOCK_FLOOR_SET_TAG = "unify-adblock-floor"

    /** AdBlock exceptions; matched inverted against the block sets. */
    const val ADBLOCK_EXCEPTIONS_SET_TAG = "unify-adblock-exceptions"

    /**
     * In live mode, adblockRouteRules rejects tun-in traffic that matches this set, unless it
     * comes from selfPackage.
     */
    const val ADBLOCK_ANTIBYPASS_SET_TAG = "unify-adblock-antibypass"

    /** DNS server that answers blocked names when live AdBlock is on. */
    const val ADBLOCK_SINK_TAG = "adblock-sink"
    /**
     * Server type written for the sink entry, which is added to the DNS servers only when
     * Options.adblockLive is set.
     */
    const val ADBLOCK_SINK_TYPE = "unify-sink"
    /**
     * Also used literally as route.default_domain_resolver, and as the target of the probe,
     * connectivity and LAN DNS rules.
     */
    const val DNS_DIRECT_TAG = "dns-direct"

    /** Synthetic name answered locally by the [DNS_PROBE_TAG] hosts server. */
    const val DNS_PROBE_TAG = "dns-probe"
    /**
     * dnsRules sends exactly this name to the hosts server, ahead of every base DNS rule. Only the
     * live AdBlock rules come earlier.
     */
    const val DNS_PROBE_NAME = "probe.a7f3e91c4b2d"
    const val DNS_PROBE_ANSWER = "192.0.2.53"

    /**
     * Fallback for Options.dohUrl; only its host reaches the config, through dohHost.
     */
    const val DEFAULT_DOH = "https://1.1.1.1/dns-query"

    /**
     * adblockDnsRules sends this name to the AdBlock sink, with caching disabled, whenever live
     * AdBlock is on.
     */
    const val DOH_CANARY = "use-application-dns.net"

    /** TUN MTU used for every supported transport, see [mtuFor]. */
    const val MTU_XHTTP = 1280

    /** The selector over all legs; routes and DNS detours point at this tag. */
    const val SELECTOR_TAG = "exit"
    /**
     * Outbound that the AdBlock route rules point at.
     */
    const val BLOCK_TAG = "block"

    /**
     * tunLocalAddress and tunSubnet both derive from this value, so changing it also moves the
     * direct route rule for the TUN subnet.
     */
    private const val TUN_ADDRESS = "172.19.0.1/30"

    /**
     * Service key that mediaHostRule maps to the Twitch playlist rule; every other service key
     * gets the YouTube rule.
     */
    private const val TWITCH = "twitch"

    /** Domestic suffixes routed `direct`. */
    val DOMESTIC_SUFFIXES = listOf("ru", "su", "xn--p1ai")

    /** LAN and private reverse-zone suffixes resolved by [DNS_DIRECT_TAG]. */
    private val LAN_SUFFIXES = listOf(
        ".lan", ".home", ".home.arpa", ".internal", ".intranet", ".corp", ".private", ".fritz.box", ".local",
        ".localdomain", "10.in-addr.arpa", "168.192.in-addr.arpa", "254.169.in-addr.arpa",
    )

    /**
     * liveFiles writes one file for every entry here, while render declares only the entries that
     * mediaServices keeps.
     */
    private val MEDIA_SERVICES = MediaExits.SERVICES

    /**
     * mediaHostRule writes this list as exact domains and YOUTUBE_SUFFIXES as domain_suffix.
     */
    val YOUTUBE_DOMAINS = listOf("jnn-pa.googleapis.com")

    val YOUTUBE_SUFFIXES = listOf(
        "youtube.com",
        "youtubei.googleapis.com",
        "youtube.googleapis.com",
        "googlevideo.com",
        "ytimg.com",
        "ggpht.com",
        "youtube-nocookie.com",
        "youtu.be",
        "youtubekids.com",
    )

    /**
     * While empty, domain_regex is left out of the YouTube rule, because mediaHostRule adds it
     * only when this list has entries.
     */
    val YOUTUBE_REGEXES = emptyList<String>()

    val TWITCH_DOMAINS = listOf("gql.twitch.tv", "usher.ttvnw.net")
    val TWITCH_SUFFIXES = listOf("playlist.live-video.net", "playlist.ttvnw.net")
    /**
     * Both patterns are anchored and allow exactly one label without dots between video-weaver and
     * hls.
     */
    val TWITCH_REGEXES = listOf(
        "^video-weaver\\.[a-z0-9-]+\\.hls\\.ttvnw\\.net$",
        "^video-weaver\\.[a-z0-9-]+\\.hls\\.live-video\\.net$",
    )

    /**
     * Outbound tag of a service's selector, e.g. "x" gives "media-x". render routes that service's
     * rule-set to this tag.
     */
    fun mediaSelectorTag(service: String) = "media-$service"

    /**
     * Rule-set tag and file stem for a service's host rule, e.g. "x" gives "live-media-x" and the
     * file "live-media-x.json".
     */
    fun mediaFileTag(service: String) = "live-media-$service"

    private fun liveDnsSelTag(serverTag: String) = LIVE_DNS_SEL_PREFIX + serverTag

    /**
     * Candidate index 0 gives "dns-0" for DoH and "dns-0-tcp" for TCP. render, liveFiles and
     * liveActiveDnsServer all depend on this naming to line up.
     */
    internal fun liveDnsServerTag(index: Int, tcp: Boolean): String =
        if (tcp) "dns-$index-tcp" else "dns-$index"

    /**
     * Yields two selector tags per candidate, DoH first and then TCP, so two candidates give four
     * tags. render declares a rule-set for each.
     */
    private fun liveDnsTags(opts: Options): List<String> = buildList {
        for (i in opts.dnsCandidates.indices) {
            add(liveDnsSelTag(liveDnsServerTag(i, false)))
            add(liveDnsSelTag(liveDnsServerTag(i, true)))
        }
    }

    /**
     * render declares each of these six tags in live mode, and liveFiles writes a file for each
     * one, even when the file is empty.
     */
    fun liveRouteTags(): List<String> = listOf(
        LIVE_SPLIT_PIN_TAG, LIVE_SPLIT_DOMAIN_TAG, LIVE_SPLIT_APP_IP_TAG, LIVE_SPLIT_APP_TAG, USER_IP_SET_TAG,
        LIVE_LAN_TAG,
    )

    /**
     * Example: dir "/d" and tag "live-lan" give "/d/live-lan.json", which matches the key
     * liveFiles uses for that tag.
     */
    fun livePath(dir: String, tag: String): String = "$dir/$tag.json"

    /**
     * A service counts only when it is both switched on and has a leg assigned; otherwise its live
     * file is written with no rules.
     */
    private fun mediaActive(opts: Options, service: String): Boolean =
        service in opts.mediaActive && service in opts.mediaLegs

    /**
     * Route rule that sends matches of one rule-set tag to the given outbound.
     */
    private fun liveRef(tag: String, channel: String) =
        JSONObject().put("rule_set", JSONArray().put(tag)).put("outbound", channel)

    /**
     * Inputs shared by render and liveFiles. Live-mode tags and file contents are derived from the
     * same fields, so both calls must receive equal values to stay consistent.
     */
    data class Options(
        val mtu: Int,
        val serverEndpoints: List<String> = emptyList(),
        /** DoH endpoint; its host is used as the DNS server address. */
        val dohUrl: String = DEFAULT_DOH,
        val doh3: Boolean = true,
        val plainDns: Boolean = false,
        /** Static DNS server; empty = use [dohUrl]. */
        val customDnsIp: String = "",
        val ipv4Only: Boolean = false,
        val lanBypass: Boolean = true,
        val splitDomains: List<String> = emptyList(),
        val splitKeywords: List<String> = emptyList(),
        val splitTunnelPins: List<String> = emptyList(),
        val wholeAppPackages: List<String> = emptyList(),
        val appCidrs: Map<String, List<String>> = emptyMap(),
        val sourceCidrs: List<String> = emptyList(),
        val trackConnectionOwners: Boolean = false,
        val adblockSrsPath: String? = null,
        val adblockHosts: List<String> = emptyList(),
        val adblockLive: RulesetStore.LiveAdblock? = null,
        val geoipSrsPath: String? = null,
        /** Enables sing-box cache_file; null = disabled. */
        val cacheFilePath: String? = null,
        val fakeIp: Boolean = false,
        val debugLogPath: String? = null,
        val selfPackage: String? = null,
        /** Directory of the live rule-set files; null = rules are rendered inline. */
        val liveDir: String? = null,
        val dnsCandidates: List<String> = emptyList(),
        val mediaLegs: Map<String, String> = emptyMap(),
        val mediaActive: Set<String> = emptySet(),
    )

    /**
     * Because this when is used as an expression, it must cover every VlessTransport value, so any
     * new transport needs a branch here.
     */
    fun mtuFor(entry: VlessEntry): Int = when (entry.transport) {
        VlessTransport.XRX, VlessTransport.XRP,
        VlessTransport.GRPC, VlessTransport.WS -> MTU_XHTTP
    }

    /** Media services whose configured leg is one of [legs]; empty unless live. */
    internal fun mediaServices(legs: List<XrayConfig.Leg>, opts: Options): List<String> {
        // Without liveDir, no media selectors or media rule-sets are generated at all.
        if (opts.liveDir == null) return emptyList()
        val legTags = legs.map { it.tag }.toSet()
        // Keeps MEDIA_SERVICES order and drops any service whose leg is unset or is not among the
        // rendered legs, so a media selector default always names an existing outbound.
        return MEDIA_SERVICES.filter {
            val leg = opts.mediaLegs[it]
            leg != null && leg in legTags
        }
    }

    /**
     * Assembles the log, TUN inbound, outbounds, route, DNS and optional cache sections into one
     * JSONObject and returns it indented by two spaces. Route rules are appended in a fixed order
     * and sing-box takes the first match, so earlier rules win. The order is sniff and DNS hijack,
     * server endpoints, self package, pins, loopback and multicast, LAN, AdBlock, media, domestic,
     * GeoIP, split domains, app rules and user IPs, with the exit selector as final.
     */
    fun render(
        legs: List<XrayConfig.Leg>, selectedTag: String,
        opts: Options,
    ): String {
        // An empty leg list or a bad mtu throws IllegalArgumentException. An unknown selectedTag
        // or a bad address throws IllegalStateException.
        require(legs.isNotEmpty()) { "render: no legs" }
        check(legs.any { it.tag == selectedTag }) {
            "render: selectedTag '$selectedTag' is not one of the legs -- the config would start on a leg the user did not choose"
        }
        require(opts.mtu > 0) { "render: mtu must be set (SingboxConfig.mtuFor)" }
        // Address rules must be canonical CIDRs.
        val badAddresses = (opts.sourceCidrs + opts.appCidrs.values.flatten()).count { !IpRules.isCidr(it) }
        // Counts every source and per-app address that IpRules.isCidr rejects, so a single bad
        // entry in either list stops rendering.
        check(badAddresses == 0) { "render: $badAddresses address rule(s) are not canonical CIDR" }
        // Decides between referring to live rule-set files and writing the same rules inline; most
        // sections below branch on this flag.
        val live = opts.liveDir != null

        // A debug log path switches the level to debug, turns on timestamps and sends output to
        // that path; otherwise only warnings are logged.
        val log = JSONObject().put("level", if (opts.debugLogPath != null) "debug" else "warn")
            .put("timestamp", opts.debugLogPath != null)
        if (opts.debugLogPath != null) {
            log.put("output", opts.debugLogPath)
        }

        // auto_route and strict_route are off, so sing-box installs no routes for this inbound by
        // itself.
        val tun = JSONObject()
            .put("type", "tun")
            .put("tag", "tun-in")
            .put("address", JSONArray().put(TUN_ADDRESS))
            .put("mtu", opts.mtu)
            .put("auto_route", false)
            .put("strict_route", false)
            .put("stack", "gvisor")

        val outbounds = JSONArray()
            .put(JSONObject().put("type", "direct").put("tag", "direct"))
            .put(JSONObject().put("type", "block").put("tag", BLOCK_TAG))
        for (leg in legs) {
            outbounds.put(
                JSONObject().put("type", "socks").put("tag", leg.tag)
                    .put("server", "127.0.0.1").put("server_port", leg.socksPort).put("version", "5"),
            )
        }
        // The exit selector lists every leg in input order and starts on selectedTag, which the
        // check above guarantees is one of them. Switching the selector interrupts existing
        // connections.
        outbounds.put(
            JSONObject().put("type", "selector").put("tag", SELECTOR_TAG)
                .put("outbounds", JSONArray().apply { for (leg in legs) put(leg.tag) })
                .put("default", selectedTag).put("interrupt_exist_connections", true),
        )
        // One selector per media service, defaulting to the service's configured leg.
        val mediaTags = mediaServices(legs, opts)
        // getValue cannot throw here, because mediaServices returned only services that have a
        // non-null leg in mediaLegs.
        for (service in mediaTags) {
            outbounds.put(
                JSONObject().put("type", "selector").put("tag", mediaSelectorTag(service))
                    .put("outbounds", JSONArray().apply { for (leg in legs) put(leg.tag) })
                    .put("default", opts.mediaLegs.getValue(service))
                    .put("interrupt_exist_connections", true),
            )
        }

        val adblockLive = opts.adblockLive
        // Live AdBlock takes its binary set path from LiveAdblock and ignores
        // Options.adblockSrsPath. A null result means no binary AdBlock set is declared.
        val srsPath = if (adblockLive != null) adblockLive.srsPath else opts.adblockSrsPath

        val route = JSONObject().put("rules", JSONArray().apply {
            // Sniffing comes first so that the domain rules below can match TLS, HTTP and QUIC
            // traffic by name; it waits up to 300 ms.
            put(
                JSONObject().put("action", "sniff")
                    .put("sniffer", JSONArray().put("tls").put("http").put("quic").put("dns"))
                    .put("timeout", "300ms"),
            )
            // DNS is hijacked both when sniffed as DNS and on port 53, so queries on other ports
            // and port-53 traffic the sniffer missed both reach the DNS section.
            put(JSONObject().put("protocol", "dns").put("action", "hijack-dns"))
            put(JSONObject().put("port", 53).put("action", "hijack-dns"))
            // Server endpoints go direct; bare IPv4 addresses become /32, bare IPv6 addresses /128.
            if (opts.serverEndpoints.isNotEmpty()) {
                val endpointCidrs = JSONArray().apply {
                    for (endpoint in opts.serverEndpoints) {
                        val value = endpoint.trim()
                        if (value.isEmpty()) continue
                        // Blank entries are skipped, and an address without a prefix length is
                        // given "/32", or "/128" when it is IPv6.
                        put(if ('/' in value) value else if (':' in value) "$value/128" else "$value/32")
                    }
                }
                // If every entry was blank, no endpoint rule is added at all.
                if (endpointCidrs.length() > 0) {
                    put(JSONObject().put("ip_cidr", endpointCidrs).put("outbound", "direct"))
                }
            }
            // The app's own package goes to the exit selector before any split rule, so none of
            // the direct rules below can apply to it.
            val selfPackage = opts.selfPackage?.trim().orEmpty()
            if (selfPackage.isNotEmpty()) {
                put(JSONObject().put("package_name", JSONArray().put(selfPackage)).put("outbound", SELECTOR_TAG))
            }
            // Pinned domains go to the exit selector ahead of the LAN, AdBlock, domestic, GeoIP
            // and split rules, so a pin overrides all of them. In live mode the pin file supplies
            // the domains.
            if (live) put(liveRef(LIVE_SPLIT_PIN_TAG, SELECTOR_TAG))
            else splitPinRule(opts)?.let { put(it.put("outbound", SELECTOR_TAG)) }
            // Loopback, multicast, broadcast and the TUN's own subnet always go direct, whatever
            // lanBypass says.
            put(
                JSONObject().put(
                    "ip_cidr",
                    JSONArray().put("127.0.0.0/8").put("::1/128").put("224.0.0.0/4")
                        .put("255.255.255.255/32").put("ff00::/8").put(tunSubnet()),
                ).put("outbound", "direct"),
            )
            // In live mode the LAN rule is always referenced, and lanBypass only decides whether
            // liveFiles fills its file. Inline, the rule is written only when lanBypass is true.
            if (live) put(liveRef(LIVE_LAN_TAG, "direct"))
            else if (opts.lanBypass) put(lanRule().put("outbound", "direct"))
            // Only one AdBlock source is used, in this priority: live sets, then a binary .srs
            // set, then the plain host list as domain_suffix.
            if (adblockLive != null) {
                for (rule in adblockRouteRules(opts.selfPackage)) put(rule)
            } else if (srsPath != null) {
                put(JSONObject().put("rule_set", JSONArray().put(ADBLOCK_SET_TAG)).put("outbound", BLOCK_TAG))
            } else if (opts.adblockHosts.isNotEmpty()) {
                put(JSONObject().put("domain_suffix", json(opts.adblockHosts)).put("outbound", BLOCK_TAG))
            }
            // Media rules come before the domestic and split rules, so a service's hosts follow
            // its selector even when they would also match a direct rule.
            for (service in mediaTags) {
                put(liveRef(mediaFileTag(service), mediaSelectorTag(service)))
            }
            // Names ending in ru, su or xn--p1ai go direct; matching them depends on the domain
            // found by the sniff rule.
            put(JSONObject().put("domain_suffix", json(DOMESTIC_SUFFIXES)).put("outbound", "direct"))
            // The set itself is declared further down under the same condition.
            if (opts.geoipSrsPath != null) {
                put(JSONObject().put("rule_set", JSONArray().put(GEOIP_SET_TAG)).put("outbound", "direct"))
            }
            if (live) put(liveRef(LIVE_SPLIT_DOMAIN_TAG, "direct"))
            else splitDomainRule(opts)?.let { put(it.put("outbound", "direct")) }
            // Per-app rules follow the domain rules: rules with CIDRs come first, then whole-app
            // rules.
            if (live) {
                put(liveRef(LIVE_SPLIT_APP_IP_TAG, "direct"))
                put(liveRef(LIVE_SPLIT_APP_TAG, "direct"))
            } else {
                for (rule in appCidrRules(opts)) put(rule.put("outbound", "direct"))
                for (rule in wholeAppRules(opts)) put(rule.put("outbound", "direct"))
            }
            // In live mode the user IP set is always referenced, because its file is always
            // written. Inline, it is referenced only when there are source CIDRs to declare below.
            if (live || opts.sourceCidrs.isNotEmpty()) {
                put(JSONObject().put("rule_set", JSONArray().put(USER_IP_SET_TAG)).put("outbound", "direct"))
            }
        }).put("final", SELECTOR_TAG)
            .put("default_domain_resolver", "dns-direct")
            .put("auto_detect_interface", true)
            .put("find_process", opts.trackConnectionOwners)
        // Binary sets are read as compiled .srs files, while the live AdBlock sets and all live
        // files are source JSON.
        val routeSets = JSONArray()
        if (srsPath != null) {
            routeSets.put(JSONObject().put("type", "local").put("tag", ADBLOCK_SET_TAG).put("format", "binary").put("path", srsPath))
        }
        if (adblockLive != null) {
            for ((tag, path) in listOf(
                ADBLOCK_FLOOR_SET_TAG to adblockLive.floorPath,
                ADBLOCK_EXCEPTIONS_SET_TAG to adblockLive.exceptionsPath,
                ADBLOCK_ANTIBYPASS_SET_TAG to adblockLive.antibypassPath,
            )) {
                routeSets.put(
                    JSONObject().put("type", "local").put("tag", tag)
                        .put("format", "source").put("path", path),
                )
            }
        }
        if (opts.geoipSrsPath != null) {
            routeSets.put(JSONObject().put("type", "local").put("tag", GEOIP_SET_TAG).put("format", "binary").put("path", opts.geoipSrsPath))
        }
        // Every live rule-set is declared, even when its file holds no rules.
        if (live) {
            // Declares the six route tags, two DNS selector tags per candidate and one tag per
            // kept media service, each at livePath under liveDir. liveFiles writes files for every
            // media service, which covers more than is declared here.
            for (tag in liveRouteTags() + liveDnsTags(opts) + mediaTags.map { mediaFileTag(it) }) {
                routeSets.put(JSONObject().put("type", "local").put("tag", tag)
                    .put("format", "source").put("path", livePath(opts.liveDir!!, tag)))
            }
        } else if (opts.sourceCidrs.isNotEmpty()) {
            // Inline mode embeds the source CIDRs deduplicated and sorted, so the input order does
            // not change the rendered config.
            routeSets.put(
                JSONObject().put("type", "inline").put("tag", USER_IP_SET_TAG)
                    .put("rules", JSONArray().put(JSONObject().put("ip_cidr", json(opts.sourceCidrs.distinct().sorted())))),
            )
        }
        // The rule_set key is left out entirely when nothing is declared.
        if (routeSets.length() > 0) route.put("rule_set", routeSets)

        val dnsServers = JSONArray()
        if (live) {
            // Two servers per candidate: DoH (h3 or https) and TCP.
            for ((i, candidate) in opts.dnsCandidates.withIndex()) {
                // Live DoH servers use h3 or https according to doh3. Here plainDns only affects
                // which server liveActiveDnsServer marks active.
                val service = if (opts.doh3) "h3" else "https"
                dnsServers.put(JSONObject().put("type", service).put("tag", liveDnsServerTag(i, false))
                    .put("server", candidate).put("detour", SELECTOR_TAG))
                dnsServers.put(JSONObject().put("type", "tcp").put("tag", liveDnsServerTag(i, true))
                    .put("server", candidate).put("detour", SELECTOR_TAG))
            }
        }
        // Outside live mode, a custom IP adds a server tagged custom-dns, which becomes the DNS
        // final. The server for the DoH host below is still added as well.
        if (!live && opts.customDnsIp.isNotEmpty()) dnsServers.put(
            JSONObject().put("type", if (opts.plainDns) "tcp" else if (opts.doh3) "h3" else "https").put("tag", "custom-dns")
                .put("server", opts.customDnsIp).put("detour", SELECTOR_TAG),
        )
        // The tag encodes the type: dns-tcp for plainDns, doh for h3 and doh-h2 for https.
        // defaultDnsServer below picks the same tag under the same conditions.
        if (!live) dnsServers.put(
            JSONObject()
                .put("type", if (opts.plainDns) "tcp" else if (opts.doh3) "h3" else "https")
                .put("tag", if (opts.plainDns) "dns-tcp" else if (opts.doh3) "doh" else "doh-h2")
                .put("server", dohHost(opts.dohUrl))
                .put("detour", SELECTOR_TAG),
        )
        // The local resolver, the hosts probe and the optional sink are added in both modes.
        dnsServers.put(JSONObject().put("type", "local").put("tag", DNS_DIRECT_TAG))
        if (adblockLive != null) {
            dnsServers.put(JSONObject().put("type", ADBLOCK_SINK_TYPE).put("tag", ADBLOCK_SINK_TAG))
        }
        dnsServers.put(
            JSONObject().put("type", "hosts").put("tag", DNS_PROBE_TAG)
                .put("predefined", JSONObject().put(DNS_PROBE_NAME, JSONArray().put(DNS_PROBE_ANSWER))),
        )

        // AdBlock sink rules come first so blocked names stop at the sink. Then come the probe,
        // connectivity and LAN rules, and in live mode the selector rules.
        val dnsRuleList = JSONArray().apply {
            if (adblockLive != null) {
                for (rule in adblockDnsRules()) put(rule)
            }
            val base = dnsRules()
            for (i in 0 until base.length()) put(base.get(i))
            if (live) {
                // Each live DNS server is chosen by its own selector rule-set.
                for (i in opts.dnsCandidates.indices) {
                    for (tcp in listOf(false, true)) {
                        val service = liveDnsServerTag(i, tcp)
                        put(JSONObject().put("rule_set", JSONArray().put(liveDnsSelTag(service))).put("server", service))
                    }
                }
            }
        }
        // Live mode always falls back to candidate 0 over DoH. Otherwise the priority is custom
        // IP, then TCP, then h3, then https.
        val defaultDnsServer = when {
            live -> liveDnsServerTag(0, false)
            opts.customDnsIp.isNotEmpty() -> "custom-dns"
            opts.plainDns -> "dns-tcp"
            opts.doh3 -> "doh"
            else -> "doh-h2"
        }
        // ipv4Only restricts answers to IPv4, and otherwise IPv4 is preferred. reverse_mapping
        // lets route rules see the name behind an address that was resolved here.
        val dns = JSONObject().put("servers", dnsServers).put("rules", dnsRuleList).put("final", defaultDnsServer)
            .put("strategy", if (opts.ipv4Only) "ipv4_only" else "prefer_ipv4")
            .put("disable_cache", false)
            .put("independent_cache", true)
            .put("cache_capacity", 4096)
            .put("reverse_mapping", true)

        // experimental.cache_file is added below only when cacheFilePath is set.
        val top = JSONObject()
            .put("log", log)
            .put("inbounds", JSONArray().put(tun))
            .put("certificate", JSONObject().put("store", "mozilla"))
            .put("outbounds", outbounds)
            .put("route", route)
            .put("dns", dns)
        opts.cacheFilePath?.let {
            top.put("experimental", JSONObject().put("cache_file", JSONObject().put("enabled", true).put("path", it)))
        }
        // sameExceptSelectorDefault parses the output back into objects, so the indentation does
        // not affect comparisons.
        return top.toString(2)
    }

    /** Contents of the live rule-set files, keyed by file name, as referenced from [Options.liveDir]. */
    fun liveFiles(opts: Options): Map<String, String> {
        // Each file is a version 3 source rule-set, and files with empty rule lists are written
        // too. Given the same Options, every tag that render declares under liveDir has an entry
        // here. LinkedHashMap keeps the entries in the order they are set.
        val files = LinkedHashMap<String, String>()
        // Keys are "<tag>.json", matching livePath, so writing each entry under liveDir produces
        // the paths that render refers to.
        fun set(tag: String, rules: List<JSONObject>) {
            files["$tag.json"] = JSONObject().put("version", 3)
                .put("rules", JSONArray().apply { for (rule in rules) put(rule) }).toString()
        }
        set(LIVE_SPLIT_PIN_TAG, listOfNotNull(splitPinRule(opts)))
        set(LIVE_SPLIT_DOMAIN_TAG, listOfNotNull(splitDomainRule(opts)))
        set(LIVE_SPLIT_APP_IP_TAG, appCidrRules(opts))
        set(LIVE_SPLIT_APP_TAG, wholeAppRules(opts))
        set(
            USER_IP_SET_TAG,
            if (opts.sourceCidrs.isEmpty()) emptyList()
            else listOf(JSONObject().put("ip_cidr", json(opts.sourceCidrs.distinct().sorted()))),
        )
        set(LIVE_LAN_TAG, if (opts.lanBypass) listOf(lanRule()) else emptyList())
        // Only the active DNS server's selector matches everything.
        val active = liveActiveDnsServer(opts)
        // Example: candidates ["a","b"] with customDnsIp "b" and plainDns true make dns-1-tcp
        // active. Only live-dns-dns-1-tcp.json gets the match-all regex, and the other three files
        // are empty.
        for (i in opts.dnsCandidates.indices) {
            for (tcp in listOf(false, true)) {
                val tag = liveDnsServerTag(i, tcp)
                set(
                    liveDnsSelTag(tag),
                    if (tag == active) listOf(JSONObject().put("domain_regex", JSONArray().put(".*"))) else emptyList(),
                )
            }
        }
        // Every media service gets a file, with no rules when mediaActive is false for it.
        for (service in MEDIA_SERVICES) {
            set(mediaFileTag(service), if (mediaActive(opts, service)) listOf(mediaHostRule(service)) else emptyList())
        }
        return files
    }

    /** Tag of the live DNS server matching the configured resolver, or null when it is not a candidate. */
    fun liveActiveDnsServer(opts: Options): String? {
        val resolver = opts.customDnsIp.ifEmpty { dohHost(opts.dohUrl) }
        val index = opts.dnsCandidates.indexOf(resolver)
        if (index < 0) return null
        // plainDns selects the TCP variant of the matched candidate; otherwise its DoH variant is
        // used.
        return liveDnsServerTag(index, opts.plainDns)
    }

    /** Domain split tunnel: `domain_suffix` / `domain_keyword` in one rule, or null when none are set. */
    private fun splitDomainRule(opts: Options): JSONObject? {
        if (opts.splitDomains.isEmpty() && opts.splitKeywords.isEmpty()) return null
        return JSONObject().apply {
            if (opts.splitDomains.isNotEmpty()) put("domain_suffix", json(opts.splitDomains))
            // Keywords are lowercased and deduplicated, so ["Foo","foo"] gives ["foo"]; suffixes
            // are written as given.
            if (opts.splitKeywords.isNotEmpty()) put(
                "domain_keyword",
                JSONArray().also { a -> opts.splitKeywords.map { it.lowercase() }.distinct().forEach(a::put) },
            )
        }
    }

    internal fun mediaHostRule(service: String): JSONObject {
        // Every service other than twitch gets the YouTube hosts.
        if (service == TWITCH) return twitchPlaylistRule()
        return JSONObject().apply {
            put("domain", json(YOUTUBE_DOMAINS))
            put("domain_suffix", json(YOUTUBE_SUFFIXES))
            if (YOUTUBE_REGEXES.isNotEmpty()) put("domain_regex", json(YOUTUBE_REGEXES))
        }
    }

    internal fun twitchPlaylistRule(): JSONObject = JSONObject()
        .put("domain", json(TWITCH_DOMAINS))
        .put("domain_suffix", json(TWITCH_SUFFIXES))
        .put("domain_regex", json(TWITCH_REGEXES))

    /** VPN-pinned domains, or null when none are set. */
    private fun splitPinRule(opts: Options): JSONObject? {
        // Duplicates are removed but the order is kept, unlike the sorted app and source lists.
        if (opts.splitTunnelPins.isEmpty()) return null
        return JSONObject().put("domain_suffix", json(opts.splitTunnelPins.distinct()))
    }

    /** One rule per package with its CIDRs; blank packages and empty lists are skipped. */
    private fun appCidrRules(opts: Options): List<JSONObject> =
        opts.appCidrs.toSortedMap().mapNotNull { (pkg, cidrs) ->
            if (pkg.isBlank() || cidrs.isEmpty()) null
            else JSONObject()
                .put("package_name", JSONArray().put(pkg))
                .put("ip_cidr", json(cidrs.distinct().sorted()))
        }

    /** One rule per whole-app package. */
    private fun wholeAppRules(opts: Options): List<JSONObject> =
        opts.wholeAppPackages
            .filter { it.isNotBlank() }
            .distinct()
            .sorted()
            .map { JSONObject().put("package_name", JSONArray().put(it)) }

    private fun lanRule() = JSONObject().put(
        "ip_cidr", JSONArray()
            .put("10.0.0.0/8").put("172.16.0.0/12").put("192.168.0.0/16").put("169.254.0.0/16")
            .put("100.64.0.0/10").put("fc00::/7").put("fe80::/10"),
    )

    /** Names in the block sets that are not in the exceptions set. */
    private fun adblockMatchers(): List<JSONObject> = listOf(
        allOf(
            ruleSetTerm(ADBLOCK_SET_TAG, ADBLOCK_FLOOR_SET_TAG),
            ruleSetTerm(ADBLOCK_EXCEPTIONS_SET_TAG, invert = true),
        ),
    )

    /**
     * Wraps the terms in a logical and rule; callers add server, outbound or action to the
     * returned object.
     */
    private fun allOf(vararg terms: JSONObject): JSONObject =
        JSONObject().put("type", "logical").put("mode", "and")
            .put("rules", JSONArray().apply { for (term in terms) put(term) })

    /**
     * Several tags in one term match when any of them matches, and invert flips the term's result.
     */
    private fun ruleSetTerm(vararg tags: String, invert: Boolean = false): JSONObject {
        val term = JSONObject().put("rule_set", JSONArray().apply { for (tag in tags) put(tag) })
        if (invert) term.put("invert", true)
        return term
    }

    /**
     * Matcher objects are built fresh on each call, so adding server and disable_cache here does
     * not affect the route rules. The DoH canary name is sent to the sink as well.
     */
    internal fun adblockDnsRules(): List<JSONObject> =
        (adblockMatchers() + JSONObject().put("domain", JSONArray().put(DOH_CANARY)))
            .map { it.put("server", ADBLOCK_SINK_TAG).put("disable_cache", true) }

    /** Blocked names go to [BLOCK_TAG]; anti-bypass traffic from the TUN is rejected, except from [selfPackage]. */
    internal fun adblockRouteRules(selfPackage: String?): List<JSONObject> {
        // A blank selfPackage is treated as absent, so no package exception is added.
        val self = selfPackage?.trim().orEmpty()
        val scope = mutableListOf(
            JSONObject().put("inbound", JSONArray().put("tun-in")),
            ruleSetTerm(ADBLOCK_ANTIBYPASS_SET_TAG),
        )
        // The exception is an inverted package term, so the app's own traffic to anti-bypass
        // targets is not rejected.
        if (self.isNotEmpty()) {
            scope.add(JSONObject().put("package_name", JSONArray().put(self)).put("invert", true))
        }
        // Returns the AdBlock block rule followed by one reject rule that combines tun-in, the
        // anti-bypass set and the optional package exception.
        return adblockMatchers().map { it.put("outbound", BLOCK_TAG) } +
            allOf(*scope.toTypedArray()).put("action", "reject")
    }

    /**
     * Built fresh on each call; render copies these rules after any AdBlock DNS rules.
     */
    private fun dnsRules(): JSONArray = JSONArray().apply {
        put(
            JSONObject()
                .put("domain", JSONArray().put(DNS_PROBE_NAME))
                .put("server", DNS_PROBE_TAG),
        )
        // OS connectivity probes resolve through the local resolver, matched exactly.
        put(
            JSONObject()
                .put(
                    "domain", JSONArray()
                        .put("connectivitycheck.gstatic.com")
                        .put("connectivitycheck.android.com")
                        .put("clients3.google.com")
                        .put("cp.cloudflare.com"),
                ).put("server", DNS_DIRECT_TAG),
        )
        // LAN suffixes and private reverse zones, including 172.16.0.0/12, resolve locally.
        put(
            JSONObject()
                .put(
                    "domain_suffix", json(LAN_SUFFIXES)
                        .also { for (subnet in 16..31) it.put("$subnet.172.in-addr.arpa") },
                )
                .put("server", DNS_DIRECT_TAG),
        )
    }

    /**
     * Copies the strings into a JSONArray in iteration order.
     */
    private fun json(items: Iterable<String>): JSONArray = JSONArray().also { a -> items.forEach(a::put) }

    /** True when both configs are equal apart from the exit selector's default. */
    fun sameExceptSelectorDefault(a: String, b: String): Boolean {
        // Identical strings match without parsing, and any input that fails to parse counts as
        // different.
        if (a == b) return true
        return try {
            val first = JSONObject(a)
            val second = JSONObject(b)
            // Both trees are parsed fresh, so stripping changes only these local copies.
            stripSelectorDefault(first)
            stripSelectorDefault(second)
            jsonEqual(first, second)
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * Removes default only from the selector tagged exit; differences in media selector defaults
     * still count.
     */
    private fun stripSelectorDefault(config: JSONObject) {
        val outbounds = config.optJSONArray("outbounds") ?: return
        for (i in 0 until outbounds.length()) {
            val outbound = outbounds.optJSONObject(i)
            if (outbound != null && outbound.optString("type") == "selector" &&
                outbound.optString("tag") == SELECTOR_TAG
            ) {
                outbound.remove("default")
            }
        }
    }

    /** Structural equality; numbers compare by value. */
    private fun jsonEqual(a: Any?, b: Any?): Boolean = when {
        // Key sets must be equal, so a key present on only one side makes the objects differ.
        a is JSONObject && b is JSONObject -> {
            val keys = a.keys().asSequence().toSet()
            keys == b.keys().asSequence().toSet() && keys.all { jsonEqual(a.opt(it), b.opt(it)) }
        }
        a is JSONArray && b is JSONArray ->
            a.length() == b.length() && (0 until a.length()).all { jsonEqual(a.opt(it), b.opt(it)) }
        // Numbers compare as doubles, so Integer 5 equals Long 5.
        a is Number && b is Number -> a.toDouble() == b.toDouble()
        else -> a == b
    }

    /** Host of a DoH URL: scheme, path and port removed, IPv6 brackets stripped; "1.1.1.1" when empty. */
    internal fun dohHost(url: String): String {
        val host = url.trim().removePrefix("https://").removePrefix("http://").substringBefore('/')
        if (host.startsWith("[")) return host.substringAfter('[').substringBefore(']')
        val name = host.substringBefore(':')
        return if (name.isEmpty()) "1.1.1.1" else name
    }

    internal fun tunLocalAddress(): String = TUN_ADDRESS.substringBefore('/')

    /** Network address of the TUN subnet in CIDR form. */
    internal fun tunSubnet(): String {
        val (addr, prefix) = TUN_ADDRESS.split("/")
        val quad = addr.split(".").fold(0L) { acc, o -> (acc shl 8) or o.toLong() }
        // A /30 prefix gives the mask 0xFFFFFFFC; the final and keeps the mask to 32 bits.
        val mask = if (prefix.toInt() == 0) 0L else (0xFFFFFFFFL shl (32 - prefix.toInt())) and 0xFFFFFFFFL
        val net = quad and mask
        return "${(net shr 24) and 255}.${(net shr 16) and 255}.${(net shr 8) and 255}.${net and 255}/${prefix.toInt()}"
    }
}
