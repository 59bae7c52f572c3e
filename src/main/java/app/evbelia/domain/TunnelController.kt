/*
 * Owns the VPN session from connect to disconnect. To connect, it turns the subscription feed into
 * a prepared transport: a chosen entry, a superset of legs and a rendered XRay config. It then
 * renders a sing-box config on an alternating cache slot, starts the service and walks candidate
 * legs until egress verification stops failing. The gate mutex serializes connect, disconnect and
 * reapply, while switchTo moves the engine between legs outside it. liveShape, liveXray and
 * liveSingbox record what the running core holds, so reapply sends only what changed. The epoch
 * counter, bumped on connect, disconnect and successful prewarm, lets background warmers and
 * follow-ups tell whether their session is still current.
 */
package app.evbelia.domain

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.SystemClock
import app.evbelia.data.BundledBlocklist
import app.evbelia.data.DnsPresets
import app.evbelia.data.FleetRepository
import app.evbelia.data.GeoipRuleset
import app.evbelia.data.LiveRouting
import app.evbelia.data.RulesetStore
import app.evbelia.data.SecureStore
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import app.evbelia.data.SubscriptionRepository
import app.evbelia.data.api.ApiClient
import app.evbelia.engine.Engine
import app.evbelia.engine.SingboxConfig
import app.evbelia.engine.VlessEntry
import app.evbelia.engine.XrayConfig
import app.evbelia.util.Log
import app.evbelia.vpn.PrivateDns
import app.evbelia.vpn.TunnelState
import app.evbelia.vpn.EvbeLiaService
import java.io.File
import java.net.InetAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException

/**
 * The domain root: the one place that owns the VPN connection and its lifecycle.
 * Screens read [phase], [legs], [selected] and [lastError].
 *
 * Connect path:
 *  1. Load entries plus the user choice from [SubscriptionRepository] and [SettingsStore].
 *  2. [ConnectPolicy] picks the entry and the legs of the superset.
 *  3. Render XRay (the superset) and sing-box as pure text.
 *  4. [EvbeLiaService.start], then the egress is verified candidate by candidate.
 *
 * Selecting a leg is a live engine switch ([switchTo]), not a restart.
 */
public class TunnelController(
    context: Context,
    private val subscriptions: SubscriptionRepository,
    private val settings: SettingsStore,
    private val store: SecureStore,
    private val rulesets: RulesetStore,
    private val fleet: FleetRepository? = null,
) {
    /**
     * Bumped by connect, disconnect and a successful prewarm. LegWarmer gets a lambda that reads
     * it, and hopReach looks up LegVerdicts under it, so results measured in an earlier session
     * are not applied to the current one.
     */
    @Volatile internal var epoch = 0

    /**
     * Set by enterForeground and cleared by leaveForeground; prewarm returns false while it is
     * false.
     */
    @Volatile private var foreground = false

    /**
     * The shape the running core was started with, updated when reapply probes hop reach. It is
     * null after disconnect, which makes reapply and onFleetRefreshed return early.
     */
    @Volatile private var liveShape: LiveShape? = null

    /**
     * The last sing-box config we handed the live core, so a reapply that changed only the
     * selector's default can keep it.
     */
    @Volatile private var liveSingbox: String? = null

    /** The last XRay config handed to the live core, so a reapply can tell what actually changed. */
    @Volatile private var liveXray: String? = null

    /** The warmed transport waiting for a connect to adopt it; re-prepared when its key stops matching. */
    @Volatile private var prepared: Prepared? = null

    /** SOCKS credentials isolating this session's Tor circuits; kept until Tor is turned off. */
    @Volatile private var torIsolation: Pair<String, String>? = null

    /**
     * The application context lives as long as the process, so holding it here does not pin
     * whatever shorter-lived context was passed in.
     */
    private val appContext = context.applicationContext

    /** Serializes engine (re)starts: connect, disconnect, and apply. */
    private val gate = Mutex()

    /**
     * Written only by connect; switchTo rejects any tag that is not in this list.
     */
    private val _legs = MutableStateFlow<List<XrayConfig.Leg>>(emptyList())

    /** The live superset of legs. */
    public val legs: StateFlow<List<XrayConfig.Leg>> = _legs.asStateFlow()

    /**
     * Written by connect and switchTo and cleared by disconnect. renderSingbox passes it to
     * ConnectPolicy.selectorDefault, and reapply uses it to build the selector tag, so a re-render
     * can follow the leg currently in use.
     */
    internal val _selected = MutableStateFlow<String?>(null)

    /** The leg traffic currently starts on, by wire tag. */
    public val selected: StateFlow<String?> = _selected.asStateFlow()

    /**
     * Set by a failed connect or reapply, and by an egress walk in which every candidate failed;
     * connect clears it first.
     */
    private val _lastError = MutableStateFlow<String?>(null)

    /** Human-readable reason for the last failed connect or reapply, cleared on the next connect. */
    public val lastError: StateFlow<String?> = _lastError.asStateFlow()

    /**
     * Upper bound on how long disconnect's follow-up waits for the service to stop before
     * prewarming anyway.
     */
    private val TEARDOWN_SETTLE_MS = 5000L

    /**
     * Service-to-leg-tag map from the latest mediaLegsFor call. onFleetRefreshed compares a fresh
     * resolve against it so an unchanged roster costs no re-render.
     */
    @Volatile private var renderedMediaLegs: Map<String, String> = emptyMap()

    /**
     * Tiers with a background refresh running. Set.add returning false stops a second refresh of
     * the same tier. It is synchronized because IO coroutines add and remove entries.
     */
    private val rulesetsInFlight = Collections.synchronizedSet(LinkedHashSet<RulesetStore.Tier>())

    /**
     * Which sing-box cache file (a or b) the next render uses; flipped on connect and on a
     * reapply that changes more than the selector default.
     */
    private var liveSlotIsB = true

    /**
     * With a SupervisorJob, one failing background job does not cancel the others launched here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The tunnel's status; process state lives in [TunnelState], not in this instance. */
    public val phase: StateFlow<TunnelState.Phase>
        get() = TunnelState.phase

    /**
     * One-to-one mapping from the settings enum to the ruleset tier, shared by rendering and
     * background refresh.
     */
    private fun adblockTier(adblock: SettingsStore.Adblock): RulesetStore.Tier = when (adblock) {
        SettingsStore.Adblock.OFF -> RulesetStore.Tier.OFF
        SettingsStore.Adblock.STANDARD -> RulesetStore.Tier.STANDARD
        SettingsStore.Adblock.STRICT -> RulesetStore.Tier.STRICT
    }

    /** Polls the phase until the tunnel reports CONNECTED or the timeout passes. */
    private suspend fun awaitTunnelUp(): Boolean {
        // The deadline is in nanoseconds: 3000 ms × 1,000,000 = 3e9 ns. Polling every 25 ms gives
        // roughly 120 checks before giving up.
        val deadline = System.nanoTime() + TUNNEL_UP_TIMEOUT_MS * 1_000_000
        while (System.nanoTime() < deadline) {
            if (TunnelState.phase.value == TunnelState.Phase.CONNECTED) return true
            delay(TUNNEL_UP_POLL_MS)
        }
        // One last read after the loop, so a phase that turned CONNECTED during the final delay
        // still counts.
        return TunnelState.phase.value == TunnelState.Phase.CONNECTED
    }

    /**
     * For example, slotB = true gives <cacheDir>/singbox-cache-b.db. Connect and a full reapply
     * flip liveSlotIsB, so each fresh render names the file the previous render did not.
     */
    private fun cachePath(slotB: Boolean): String = File(appContext.cacheDir, "singbox-cache-${if (slotB) "b" else "a"}.db").absolutePath

    /**
     * Collects, in order: the host of every DoH URL and the first plain IP of each preset, then
     * IPv4 custom servers, then the legacy custom IP. It ends with the selected resolver.
     * distinct() keeps the first occurrence, so a selection that duplicates a preset entry adds
     * nothing.
     */
    private fun dnsCandidates(settings: SettingsStore.Settings): List<String> = buildList {
        DnsPresets.ALL.forEach { preset ->
            preset.doh.forEach { add(SingboxConfig.dohHost(it)) }
            preset.plain.firstOrNull()?.let(::add)
        }
        settings.dnsCustomServers.forEach { server ->
            if (DnsPresets.isIpv4Literal(server.ip.trim())) add(server.ip.trim())
        }
        if (DnsPresets.isIpv4Literal(settings.customDnsIp.trim())) add(settings.customDnsIp.trim())
        // selectedResolverIp is empty when secure DNS is on and no custom server matches. The host
        // of the selection's DoH URL then stands in, or the host of the built-in fallback URL when
        // the preset has none.
        val selected = selectedResolverIp(settings).ifEmpty {
            SingboxConfig.dohHost(DnsPresets.dohFor(settings.dnsSelection).ifEmpty { "https://1.1.1.1/dns-query" })
        }
        add(selected)
    }.distinct()

    private fun dumpLiveRenders(xray: String, singbox: String) {}

    private fun engineDebugLogPath(): String? = null

    /**
     * Reapply calls this whenever Tor is off, so turning Tor back on makes torIsolationForSession
     * mint new credentials.
     */
    private fun forgetTorIsolation() {
        torIsolation = null
    }

    /** The shape's reach with every hop behind a leg that failed to warm marked unreachable. */
    private fun hopReach(shape: LiveShape): Map<String, Boolean> {
        // A host counts as cold only when this epoch's verdict explicitly says warm == false. A
        // leg with no verdict yet is not treated as cold.
        val coldHosts = shape.legs.filter { LegVerdicts.of(epoch, it.tag)?.warm == false }
            .map { it.entry.host }.toSet()
        if (coldHosts.isEmpty()) return shape.reach
        // Hops on a cold host are keyed "host:port" → false, and the map sum lets these override
        // earlier answers. Example: reach {"a:443" to true} with host a cold becomes {"a:443" to
        // false}.
        val dead = shape.hopPool.ifEmpty { shape.legs.map { it.entry } }
            .filter { it.host in coldHosts }
            .associate { "${it.host}:${it.port}" to false }
        return shape.reach + dead
    }

    /**
     * Creates filesDir/live-routing on demand. It returns null if creating throws or the path is
     * not a directory, and renderWithLiveFiles then renders without live files.
     */
    private fun liveRoutingDir(): File? = runCatching {
        File(appContext.filesDir, "live-routing").apply { mkdirs() }
    }.getOrNull()?.takeIf(File::isDirectory)

    /** Roster read plus exit-aware resolve for one render; remembered for [onFleetRefreshed]. */
    private fun mediaLegsFor(shape: LiveShape): Map<String, String> {
        // A failed or absent roster read becomes an empty list. The result is also stored in
        // renderedMediaLegs as a side effect of rendering.
        val roster = fleet?.let { runCatching { it.mediaRoster() }.getOrNull() } ?: emptyList()
        return MediaExits.resolve(roster, shape.legs, fleet?.userKey().orEmpty())
            .mapValues { it.value.legTag }.also { renderedMediaLegs = it }
    }

    /**
     * 16 random bytes give 32 hex characters. The username is "u" plus the first 16 and the
     * password is "p" plus the last 16, so each is 17 characters.
     */
    private fun newTorIsolation(): Pair<String, String> {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        val hex = bytes.joinToString("") { "%02x".format(it) }
        return Pair("u" + hex.take(16), "p" + hex.drop(16))
    }

    /** A SHA-256 over everything a prepared transport depends on. */
    private fun prepKey(entries: List<VlessEntry>, settings: SettingsStore.Settings): String {
        val raw = buildString {
            entries.forEach { e ->
                append(XrayConfig.legTag(e)).append('\u001f')
                    .append(e.uuid).append('\u001f').append(e.sni).append('\u001f').append(e.fingerprint)
                    .append('\u001f').append(e.publicKey).append('\u001f').append(e.shortId)
                    .append('\u001f').append(e.remark).append('\u001f').append(e.xhttpPath).append('\u001f')
            }
            // Settings are appended once after all entries. pinnedRemark is comma-joined, so its
            // order also changes the key.
            append(settings.protocol).append('\u001f').append(settings.autoServer).append('\u001f')
                .append(settings.pinnedRemark.joinToString(",")).append('\u001f')
                .append(settings.torOverVpn).append('\u001f').append(settings.multiHop)
        }
        // The result is a 64-character lowercase hex string, compared by connect and prewarm
        // against the stored Prepared key.
        return MessageDigest.getInstance("SHA-256").digest(raw.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }

    /**
     * Resolves exit hosts on IO, then lets ConnectPolicy pick using a reachability probe over
     * those resolved addresses. It returns null when legsFor builds no leg, and connect reports
     * that as an unbuildable subscription.
     */
    private suspend fun prepareTransport(entries: List<VlessEntry>, settings: SettingsStore.Settings): Prepared? {
        val resolved = withContext(Dispatchers.IO) { resolveExitHosts(entries) }
        // With autoServer on, an empty pin list is passed, so pinned remarks are ignored.
        val choice = ConnectPolicy.pick(
            entries,
            settings.protocol,
            if (settings.autoServer) emptyList() else settings.pinnedRemark,
        ) { host, port -> tcpReachableChoice(resolved, host, port) }
        val legs = ConnectPolicy.legsFor(choice.all)
        if (legs.isEmpty()) return null
        // The chosen entry's leg if legsFor produced one for it, otherwise the first leg.
        val selectedTag = legs.firstOrNull { it.tag == XrayConfig.legTag(choice.entry) }?.tag ?: legs.first().tag
        val exitHosts = choice.all.map { it.host }.distinct()
        // Fields in order: legs, selected tag, MTU from the chosen entry, distinct resolved IPs as
        // exit addresses, the host-to-IP map, reachability answers, and every candidate entry as
        // the hop pool.
        var shape = LiveShape(
            legs, selectedTag, SingboxConfig.mtuFor(choice.entry),
            resolved.values.distinct(), resolved, choice.reachability, choice.all,
        )
        // First-hop probing happens only for multi-hop without Tor, the same condition renderXray
        // uses to enable hops.
        if (settings.multiHop && !settings.torOverVpn) {
            shape = withHopReach(shape)
        }
        // resolvedEveryExit is true only when every distinct exit host got an address. Connect and
        // prewarm adopt a Prepared only then, so a partly resolved one is rebuilt on the next use.
        return Prepared(prepKey(entries, settings), choice, shape, renderXray(shape, settings), resolved.keys.containsAll(exitHosts))
    }

    private fun refreshRulesetInBackground(tier: RulesetStore.Tier) {
        // Returns early when the tier needs no refresh, or when a refresh of it is already running
        // (add returns false).
        if (!rulesets.needsRefresh(tier) || !rulesetsInFlight.add(tier)) return
        scope.launch {
            try {
                val refreshed = runCatching { rulesets.refresh(tier) }
                    .onFailure { Log.w(TAG, "ruleset refresh: " + it.javaClass.simpleName) }
                    .getOrDefault(false)
                // Reapplies only when the download succeeded and the user's adblock setting still
                // maps to this tier, since the setting can change while the refresh runs.
                if (refreshed && adblockTier(settings.current.adblock) == tier) {
                    reapply().exceptionOrNull()?.let { Log.w(TAG, "ruleset apply: " + it.javaClass.simpleName) }
                }
            } finally {
                // In finally, so a failed or cancelled refresh still frees the tier for a later
                // attempt.
                rulesetsInFlight.remove(tier)
            }
        }
    }

    @Throws(JSONException::class)
    private fun renderSingbox(shape: LiveShape, settings: SettingsStore.Settings, slotB: Boolean): String {
        val split = splitDomainsFor(settings)
        val tier = adblockTier(settings.adblock)
        // The DoH endpoint deny list is used only at STRICT. Both it and the bundled lists go to
        // syncLive, whose result is rendered as adblockLive.
        val dohDeny = if (tier == RulesetStore.Tier.STRICT) BundledBlocklist.INSTANCE.dohEndpoints(appContext) else emptyList()
        val liveAdblock = rulesets.syncLive(
            tier,
            BundledBlocklist.INSTANCE.forTier(appContext, tier),
            dohDeny,
            PrivateDns.state(appContext).rejectDot,
            BundledBlocklist.INSTANCE.exceptions(appContext),
        )
        // The selector default comes from ConnectPolicy.selectorDefault over the current
        // selection, the legs and the shape's pick. The split options are filled only while
        // splitTunneling is on. ipv4Only becomes true as soon as any leg's transport does not
        // carry UDP.
        return renderWithLiveFiles(
            shape.legs, ConnectPolicy.selectorDefault(_selected.value, shape.legs, shape.selectedTag),
            SingboxConfig.Options(
                mtu = shape.mtu,
                serverEndpoints = shape.exitIps,
                dohUrl = DnsPresets.dohFor(settings.dnsSelection).ifEmpty { "https://1.1.1.1/dns-query" },
                ipv4Only = !shape.legs.all { it.entry.transport.carriesUdp() },
                plainDns = !settings.secureDns,
                customDnsIp = selectedResolverIp(settings),
                lanBypass = settings.routing,
                splitDomains = split,
                splitKeywords = SplitCatalog.activeKeywords(
                    appContext, settings.splitTunneling, settings.splitCategories,
                    settings.splitServices, settings.splitOverrides,
                ),
                splitTunnelPins = splitPinsFor(settings, split),
                wholeAppPackages = if (settings.splitTunneling) settings.wholeAppBypassPackages().toList() else emptyList(),
                appCidrs = if (settings.splitTunneling) settings.appCidrs() else emptyMap(),
                sourceCidrs = settings.globalCidrs(
                    SplitCatalog.activeServiceIds(
                        appContext, settings.splitTunneling, settings.splitCategories,
                        settings.splitServices, settings.splitOverrides,
                    ),
                ).takeIf { settings.splitTunneling } ?: emptyList(),
                adblockSrsPath = rulesets.activePath(tier),
                adblockHosts = BundledBlocklist.INSTANCE.forTier(appContext, tier),
                adblockLive = liveAdblock,
                geoipSrsPath = GeoipRuleset.INSTANCE.path(appContext),
                cacheFilePath = cachePath(slotB),
                debugLogPath = engineDebugLogPath(),
                selfPackage = appContext.packageName,
                liveDir = liveRoutingDir()?.absolutePath,
                dnsCandidates = dnsCandidates(settings),
                mediaLegs = mediaLegsFor(shape),
                mediaActive = settings.mediaServicesWanted(),
            ),
        )
    }

    /**
     * Writes the routing files into the live directory and renders against them; without a live
     * directory, an active live DNS server or a successful sync, the render carries no live directory.
     * A running core picks changed files up by rule-set reload, without a restart.
     */
    @Throws(JSONException::class)
    private fun renderWithLiveFiles(
        legs: List<XrayConfig.Leg>,
        selected: String,
        options: SingboxConfig.Options,
    ): String {
        // The live path requires both a live directory and an active live DNS server. Otherwise,
        // or when LiveRouting.sync returns null, the config is rendered with liveDir cleared.
        val dir = options.liveDir?.let(::File)
        if (dir != null && SingboxConfig.liveActiveDnsServer(options) != null) {
            val t = System.nanoTime()
            val sync = LiveRouting.sync(dir, SingboxConfig.liveFiles(options))
                ?: return SingboxConfig.render(legs, selected, options.copy(liveDir = null))
            // Flow interruption runs only when a core is already running with a recorded config
            // and the sync changed a file. On a connect from disconnected, liveSingbox is null, so
            // nothing is interrupted.
            if (liveSingbox != null && EvbeLiaService.isRunning() && sync.changed.isNotEmpty()) {
                // Elapsed nanoseconds divided by 1,000,000 gives milliseconds for the log line.
                val ms = (System.nanoTime() - t) / 1_000_000
                Log.i(TAG, "settings applied live in ${ms}ms by rule-set reload (no restart): " +
                    "${sync.changed.size} file(s), narrowed=${sync.narrowed}")
                // Flows opened under the wider rules outlive a reload; close them once it settles.
                if (sync.narrowed) {
                    scope.launch { interruptDirectFlowsAfterDelay() }
                }
                // Each service whose media rules narrowed gets its own interruption coroutine.
                for (service in sync.mediaNarrowed) {
                    scope.launch { interruptMediaFlows(service) }
                }
            }
            // Sync succeeded, so the render keeps liveDir and points at the files just written.
            return SingboxConfig.render(legs, selected, options)
        }
        return SingboxConfig.render(legs, selected, options.copy(liveDir = null))
    }

    private fun renderXray(shape: LiveShape, settings: SettingsStore.Settings): String {
        // Tor's SOCKS endpoint is loopback port 9050, used only with torOverVpn. Its isolation
        // credentials persist for the session.
        val torSocks = if (settings.torOverVpn) Pair("127.0.0.1", 9050) else null
        val isolation = if (settings.torOverVpn) torIsolationForSession() else null
        // XRay gets only IPv4 literals from the candidates; DoH hostnames are dropped here.
        val dnsIps = dnsCandidates(settings).filter { DnsPresets.isIpv4Literal(it) }
        // Hops are enabled only for multi-hop without Tor. hopReach makes hosts of cold legs count
        // as unreachable when choosing them.
        val hops = ConnectPolicy.multiHopEntries(
            shape.legs,
            settings.multiHop && !settings.torOverVpn,
            hopReach(shape),
            shape.hopPool.ifEmpty { shape.legs.map { it.entry } },
        )
        return XrayConfig.renderSuperset(shape.legs, shape.resolvedHosts, XrayConfig.Chain(torSocks, isolation, hops, dnsIps))
    }

    /**
     * Runs the blocking lookup on IO. Any resolution error counts as "does not resolve to ip".
     */
    private suspend fun resolvesTo(host: String, ip: String): Boolean = withContext(Dispatchers.IO) {
        runCatching { InetAddress.getAllByName(host).any { it.hostAddress == ip } }.getOrDefault(false)
    }

    /** The plain resolver IP for the current DNS selection, or empty when none applies. */
    private fun selectedResolverIp(settings: SettingsStore.Settings): String =
        settings.dnsCustomServers.firstOrNull { it.id == settings.dnsSelection }?.ip
            ?: settings.customDnsIp.trim().takeIf { settings.dnsSelection == LEGACY_CUSTOM_ID && DnsPresets.isIpv4Literal(it) }
            ?: if (settings.secureDns) "" else DnsPresets.plainFor(settings.dnsSelection)

    /**
     * Passes the splitTunneling flag through with the other inputs; SplitCatalog decides what an
     * off flag yields.
     */
    private fun splitDomainsFor(settings: SettingsStore.Settings): List<String> =
        SplitCatalog.activeDomains(
            appContext, settings.splitTunneling, settings.splitCategories, settings.splitServices,
            settings.activeBypassDomains(), settings.splitOverrides, settings.splitGroupDomains,
        )

    /**
     * Returns empty when splitting is off or no split domain is active. Otherwise the candidate
     * domains are the user's domains minus the disabled ones, plus the domains of enabled groups.
     */
    private fun splitPinsFor(settings: SettingsStore.Settings, split: List<String>): List<String> {
        if (!settings.splitTunneling || split.isEmpty()) return emptyList()
        val domains = (settings.splitDomains - settings.splitDomainsOff) +
            settings.splitGroups.filter { it.enabled }.flatMap { it.domains }
        // mapNotNull drops catalog entries for which withOverride returns null. Active service IDs
        // are computed with splitting forced on, because the check above already passed.
        return SplitCatalog.standalonePins(
            SplitCatalog.all(appContext).mapNotNull { SplitCatalog.withOverride(it, settings.splitOverrides[it.id]) },
            SplitCatalog.activeServiceIds(appContext, true, settings.splitCategories, settings.splitServices, settings.splitOverrides),
            domains,
            split,
        )
    }

    /**
     * Mints credentials on first use and returns the same pair until forgetTorIsolation clears
     * them.
     */
    private fun torIsolationForSession(): Pair<String, String> =
        torIsolation ?: newTorIsolation().also { torIsolation = it }

    /**
     * The first connect's egress walk: candidate by candidate, each switch a live leg move on the
     * running engine, stopping at the first candidate whose verdict is not a failure. Only a leg
     * still on the baseline is escaped.
     */
    private suspend fun walkCandidates(
        choice: ConnectPolicy.Choice, legs: List<XrayConfig.Leg>, fallback: String,
        pool: EgressVerifier.Pool, exitPins: Set<String>,
    ): Walk {
        // The verifier is pinned to the pool and restricted by tunOnly to the tun's local address.
        // The same verifier is reused for every candidate.
        val verify = EgressVerifier.tunOnly(EgressVerifier.pinned(ApiClient.defaultHttp(), pool), SingboxConfig.tunLocalAddress())
        val exitTags = legs.associateBy { it.tag }
        // Candidate tags that exist among the legs, deduplicated. If none match, the walk checks
        // only the fallback tag.
        val ranked = ConnectPolicy.candidates(choice).map { XrayConfig.legTag(it) }.filter { it in exitTags }
            .distinct().ifEmpty { listOf(fallback) }
        var at = fallback                // the tag the engine is currently on
        for ((index, tag) in ranked.withIndex()) {
            if (tag != at) {
                // A failed switch ends the walk with no verdict on the last tag that did switch,
                // without trying later candidates.
                if (switchTo(tag).exceptionOrNull() != null) {
                    Log.w(TAG, "candidate re-point failed; keeping $at")
                    return Walk(at, null)
                }
                at = tag
            }
            val egressStart = System.nanoTime()
            val verdict = EgressVerifier.verify(verify, pool.baseline, exitPins)
            Log.i(TAG, "egress walk $index/${ranked.size} on $tag took ${(System.nanoTime() - egressStart) / 1_000_000}ms -> ${verdict.javaClass.simpleName}")
            // Trace: ranked [A, B], at = A. A fails, so the pool is invalidated because index is
            // 0. The engine switches to B, B is Confirmed, and the walk returns Walk(B, Confirmed)
            // after logging "settled on candidate 1".
            if (!verdict.isFailure) {
                when (verdict) {
                    is EgressVerifier.Verdict.Confirmed -> {
                        TunnelState.onEgressConfirmed(verdict.observedIp)
                        Log.i(TAG, "egress confirmed")
                    }
                    is EgressVerifier.Verdict.NoBaseline -> {
                        verdict.observedIp?.let(TunnelState::onEgressObserved)
                        Log.i(TAG, "egress observed but not comparable (no baseline)")
                    }
                    is EgressVerifier.Verdict.CrossProvider -> {
                        // Cross-provider counts as confirmed only when the dialed host of the
                        // current leg resolves to the observed IP.
                        val dialHost = exitTags[at]?.entry?.host
                        if (dialHost != null && resolvesTo(dialHost, verdict.observedIp)) {
                            TunnelState.onEgressConfirmed(verdict.observedIp)
                            Log.i(TAG, "egress confirmed; exit address is the selected edge")
                        } else {
                            TunnelState.onEgressObserved(verdict.observedIp)
                            Log.i(TAG, "egress observed but not comparable (cross-provider)")
                        }
                    }
                    is EgressVerifier.Verdict.StillBaseline -> {
                        TunnelState.onEgressObserved(verdict.observedIp)
                        Log.i(TAG, "egress inconclusive (StillBaseline)")
                    }
                    else -> Log.i(TAG, "egress inconclusive (${verdict.javaClass.simpleName})")
                }
                if (index > 0) Log.w(TAG, "settled on candidate $index after egress failures")
                return Walk(at, verdict)
            }
            Log.w(TAG, "candidate $index egress still on the baseline; trying the next")
            // The cached pool yielded a dead leg: ask once for a fresh one.
            if (index == 0) subscriptions.invalidate()
        }
        // Every candidate failed. The walk records egress as unverified, sets the user-facing
        // error, and stays on the last tag tried.
        TunnelState.onEgressVerified(false)
        _lastError.value = "Connected, but your IP didn't change."
        return Walk(at, null)
    }

    /** Probes the XHTTP first hops the shape has no reach answer for yet and merges the answers. */
    private suspend fun withHopReach(shape: LiveShape): LiveShape {
        // Only XHTTP hops are probed, deduplicated by host:port and skipped if reach already has
        // an answer. Empty means the shape is returned unchanged.
        val unprobed = shape.hopPool.ifEmpty { shape.legs.map { it.entry } }
            .filter { it.transport.isXhttp }
            .map { hop -> Pair(hop.host, hop.port) }
            .distinct()
            .filter { (host, port) -> "$host:$port" !in shape.reach }
        if (unprobed.isEmpty()) return shape
        val answers = probeHops(unprobed, shape)
        Log.i(TAG, "multi-hop: probed ${answers.size} first-hop candidate(s), ${answers.count { it.second }} reachable")
        // Keys are new by construction, so the sum only adds answers and never overwrites existing
        // reach.
        return shape.copy(reach = shape.reach + answers)
    }

    /**
     * The whole body runs under gate. Any exception becomes Result.failure and sets lastError; a
     * missing consent returns NeedsConsent without setting it.
     */
    public suspend fun connect(): Result<Unit> = gate.withLock {
        try {
            _lastError.value = null
            if (needsConsent()) return@withLock Result.failure(NeedsConsent())
            // A cached feed is used at once, with a background fetch whose failure is ignored.
            // Without a cache, the call waits for entries().
            val feed = subscriptions.cached()?.also {
                // Serve the cached feed now and refresh it in the background.
                scope.launch { runCatching { subscriptions.entries() } }
            } ?: subscriptions.entries()
            val current = settings.current
            // The pool is fetched in parallel with preparation and awaited only after the tunnel
            // is up.
            val poolAsync = scope.async { observePoolAsync() }
            val key = prepKey(feed.entries, current)
            // Reuses the warmed transport only when its key matches and every exit resolved.
            // Otherwise it prepares afresh, and null becomes a failure.
            val prepared = this.prepared?.takeIf { it.key == key && it.resolvedEveryExit }
                ?.also { Log.i(TAG, "connect: adopting the prepared transport") }
                ?: prepareTransport(feed.entries, current)
                ?: return@withLock Result.failure(IllegalStateException("the subscription has no entry this core can build"))
            this.prepared = prepared
            val choice = prepared.choice
            val shape = prepared.shape
            val legs = shape.legs
            val selectedTag = shape.selectedTag
            val xray = prepared.xray
            // The slot is flipped before rendering, so the new config names the other cache file
            // from the previous session's.
            liveSlotIsB = !liveSlotIsB
            val singbox = renderSingbox(shape, settings.current, liveSlotIsB)
            EvbeLiaService.start(appContext, xray, singbox)
            liveXray = xray
            liveShape = shape
            liveSingbox = singbox
            dumpLiveRenders(xray, singbox)
            // Bumped after the start, so warmers launched from here on belong to this session.
            // connectEpoch captures it for the follow-ups.
            epoch++
            val selectedWarm = LegWarmer.warmSelected(scope, legs.first { it.tag == selectedTag }) { epoch }
            val connectEpoch = epoch
            _legs.value = legs
            _selected.value = selectedTag
            // The selection is persisted under "selected_leg", the same key switchTo writes.
            store.putString("selected_leg", selectedTag)
            val up = awaitTunnelUp()
            val upAt = SystemClock.elapsedRealtime()
            val fetched = poolAsync.await()
            // The baseline is kept only if baselineBefore accepts it against the tunnel-up time
            // and the exit IPs. A baseline that arrives late and matches an exit is dropped, as
            // the next log says.
            val pool = fetched.copy(baseline = fetched.baselineBefore(upAt, shape.exitIps.toSet()))
            if (fetched.baseline != null && pool.baseline == null) {
                Log.i(TAG, "baseline landed after the tunnel and reads as our own exit; dropped (identity grading only)")
            }
            if (!up) {
                Log.w(TAG, "interface did not come up in time; skipping egress verification")
            }
            // Without a confirmed interface the walk is skipped, and the selected leg stands with
            // no verdict.
            val walk = if (!up) {
                Walk(selectedTag, null)
            } else {
                walkCandidates(choice, legs, selectedTag, pool, shape.exitIps.toSet())
            }
            // Idle legs are warmed around the settled tag. The follow-ups below launch only if
            // warmIdle returned a handle.
            val idleWarm = LegWarmer.warmIdle(scope, legs, walk.tag) { epoch }
            // A multi-hop session without Tor schedules a reapply gated on idle warming, tagged
            // with the epoch at launch.
            if (idleWarm != null && settings.current.multiHop && !settings.current.torOverVpn) {
                val hopEpoch = epoch
                scope.launch { connectWarmReapply(WarmGate(idleWarm), this@TunnelController, hopEpoch, legs) }
            }
            if (idleWarm != null) {
                // Checks later whether the selected leg turned out dead and moves off it, gated on
                // both warmers and tagged with connectEpoch.
                scope.launch {
                    escapeDeadSelectedLeg(WarmGate(selectedWarm), WarmGate(idleWarm), this@TunnelController,
                        connectEpoch, choice, legs, pool, shape.exitIps.toSet())
                }
            }
            // Re-verification is scheduled only when the walk produced a verdict.
            walk.verdict?.let { verdict ->
                scope.launch { reverifyUnobservedEgress(WarmGate(selectedWarm), connectEpoch, verdict, pool, shape.exitIps.toSet()) }
            }
            // Starts after the tunnel is up. A successful refresh triggers reapply, which waits on
            // gate until this connect releases it.
            refreshRulesetInBackground(adblockTier(current.adblock))
            Result.success(Unit)
        } catch (e: Exception) {
            Log.w(TAG, "connect failed: " + e.javaClass.simpleName)
            _lastError.value = e.message ?: e.javaClass.simpleName
            Result.failure(e)
        }
    }

    /**
     * VpnService.prepare returns null once consent is granted, and the intent to show otherwise.
     */
    public fun consentIntent(): Intent? = VpnService.prepare(appContext)

    /**
     * Bumping epoch first makes pending warmers and follow-ups see a stale session. The returned
     * Job is the post-teardown prewarm.
     */
    public suspend fun disconnect(): Job = gate.withLock {
        epoch++
        EvbeLiaService.stop(appContext)
        _selected.value = null
        liveShape = null
        liveSingbox = null
        prepared = null
        // Once the teardown has settled, warm the next connect.
        scope.launch {
            // Waits for a disconnected phase, then up to TEARDOWN_SETTLE_MS for the service to
            // stop. prewarm runs whether or not that wait timed out.
            TunnelState.phase.first { isDisconnectedPhase(it) }
            withTimeoutOrNull(TEARDOWN_SETTLE_MS) { awaitServiceStopped() }
            prewarm()
        }
    }

    /**
     * Only flips the flag; prewarm checks it.
     */
    public fun enterForeground() {
        foreground = true
    }

    /**
     * Also drops any standby engine warmed by prewarm.
     */
    public fun leaveForeground() {
        foreground = false
        EngineStandby.INSTANCE.drop()
    }

    /**
     * True while the system still needs to show the VPN consent dialog.
     */
    public fun needsConsent(): Boolean = VpnService.prepare(appContext) != null

    /**
     * Re-renders onto the live core when the fleet's media exit mapping changed since the last
     * render; a match is one map compare and no other work.
     */
    public suspend fun onFleetRefreshed() {
        // Returns without work unless a live shape exists and the service is running.
        val shape = liveShape ?: return
        if (!EvbeLiaService.isRunning()) return
        val roster = fleet?.let { runCatching { it.mediaRoster() }.getOrNull() } ?: emptyList()
        val resolved = MediaExits.resolve(roster, shape.legs, fleet?.userKey().orEmpty())
            .mapValues { it.value.legTag }
        // An equal map means the roster change does not affect routing. Otherwise the whole config
        // is reapplied, and its result is not checked here.
        if (resolved == renderedMediaLegs) return
        Log.i(TAG, "media exit roster changed (${renderedMediaLegs.size} -> ${resolved.size}" +
            " service(s)); re-rendering")
        reapply()
    }

    /** Prepares the transport and warms the engine while the app is in the foreground and disconnected. */
    public suspend fun prewarm(): Boolean {
        // Runs only in the foreground and while disconnected. Any failure to fetch entries returns
        // false.
        if (!foreground) return false
        if (!isDisconnectedPhase(TunnelState.phase.value)) return false
        val feed = runCatching { subscriptions.entries() }.getOrNull() ?: return false
        val current = settings.current
        val key = prepKey(feed.entries, current)
        val prepared = this.prepared?.takeIf { it.key == key && it.resolvedEveryExit }
            ?: prepareTransport(feed.entries, current)
            ?: return false
        this.prepared = prepared
        // Such a Prepared is stored and warmed, but connect's resolvedEveryExit check will not
        // adopt it.
        if (!prepared.resolvedEveryExit) {
            Log.w(TAG, "prepared with at least one exit host unresolved; the next connect will re-prepare rather than adopt this")
        }
        // The epoch is bumped only after the standby engine warmed, so a failed warm leaves the
        // current session's warmers untouched.
        if (!EngineStandby.INSTANCE.warm(appContext, prepared.xray)) return false
        epoch++
        LegWarmer.warmSelected(scope, prepared.shape.legs.first { it.tag == prepared.shape.selectedTag }) { epoch }
        return true
    }

    /** Re-renders both configs from the current settings and hands the running core what changed. */
    public suspend fun reapply(): Result<Unit> = gate.withLock {
        // Returns success without rendering when nothing is live.
        val current = liveShape
        if (current == null || !EvbeLiaService.isRunning()) return@withLock Result.success(Unit)
        try {
            val now = settings.current
            var shape: LiveShape = current
            // Newly probed hop reach is written back to liveShape, so later renders reuse the
            // answers.
            if (now.multiHop && !now.torOverVpn) {
                shape = withHopReach(current)
                liveShape = shape
            }
            refreshRulesetInBackground(adblockTier(now.adblock))
            if (!now.torOverVpn) forgetTorIsolation()
            // Renders first on the current slot, so an unchanged config compares equal to the live
            // text.
            val rendered = renderSingbox(shape, now, liveSlotIsB)
            val live = liveSingbox
            // A change of the selector default alone keeps the live config; the selector moves below.
            val singbox = when {
                rendered == live -> rendered
                live != null && SingboxConfig.sameExceptSelectorDefault(rendered, live) -> live
                else -> {
                    liveSlotIsB = !liveSlotIsB
                    renderSingbox(shape, now, liveSlotIsB)
                }
            }
            val xray = renderXray(shape, now)
            val singboxSame = singbox == liveSingbox
            val xraySame = xray == liveXray
            // Nothing reaches the service when both configs are unchanged.
            if (singboxSame && xraySame) return@withLock Result.success(Unit)
            // Example: selected "x" becomes "tor-out-x" with Tor, or XrayConfig.multiHopTag("x")
            // with multi-hop. Tor takes precedence.
            var selector = _selected.value ?: shape.selectedTag
            if (now.torOverVpn) {
                selector = "tor-out-$selector"
            } else if (now.multiHop) {
                selector = XrayConfig.multiHopTag(selector)
            }
            // Whether the running XRay already has Tor or hop outbounds is read from quoted tag
            // prefixes in its JSON text.
            val hadTor = liveXray?.contains("\"tor-out-") == true
            val hadHop = liveXray?.contains("\"vpn-entry-") == true
            // && binds tighter than ||, so a restart is wanted only when entering Tor without Tor
            // outbounds, or multi-hop without Tor and without hop outbounds.
            val restart = now.torOverVpn && !hadTor || now.multiHop && !now.torOverVpn && !hadHop
            // XRay text is sent only when it changed, and a restart is requested only together
            // with a changed XRay.
            EvbeLiaService.reapply(appContext, singbox, if (!xraySame) xray else null, selector, !xraySame && restart)
            liveSingbox = singbox
            liveXray = xray
            dumpLiveRenders(xray, singbox)
            Result.success(Unit)
        } catch (e: Exception) {
            Log.w(TAG, "reapply failed: " + e.javaClass.simpleName)
            _lastError.value = e.message ?: e.javaClass.simpleName
            Result.failure(e)
        }
    }

    /** With [enabled], a router restart that fails keeps the interface up, blocking traffic until a reconnect. */
    public fun setKillSwitch(enabled: Boolean) {
        // Stored on the service, not in this controller.
        EvbeLiaService.killSwitch = enabled
    }

    /** Moves traffic to another leg of the live superset without a restart. */
    public fun switchTo(tag: String): Result<Unit> = try {
        // require throws IllegalArgumentException for an unknown tag, which the catch turns into
        // Result.failure. This method does not take gate.
        require(_legs.value.any { it.tag == tag }) { "leg '$tag' is not in the live superset" }
        val started = SystemClock.elapsedRealtime()
        // Moves the selector named "exit" to the tag on the running engine, then logs the elapsed
        // milliseconds and how stranded flows were handled.
        Engine.switchExit("exit", tag)
        Log.i(TAG, "switch applied in ${SystemClock.elapsedRealtime() - started}ms to $tag" +
            ", stranded flows ${Engine.lastStrandOutcome()}")
        _selected.value = tag
        store.putString("selected_leg", tag)
        Result.success(Unit)
    } catch (e: Exception) {
        Log.w(TAG, "switch to $tag failed: ${e.javaClass.simpleName}: ${e.message}")
        Result.failure(e)
    }

    private companion object {
        /**
         * The dnsSelection value that makes selectedResolverIp fall back to the legacy customDnsIp
         * field when it is an IPv4 literal.
         */
        const val LEGACY_CUSTOM_ID = "custom"
        const val LIVE_RELOAD_SETTLE_MS = 1500L
        const val REVERIFY_ATTEMPTS = 3
        const val REVERIFY_BACKOFF_MS = 750L
        const val TAG = "UnifyTunnel"
        /**
         * Poll interval and timeout for awaitTunnelUp.
         */
        const val TUNNEL_UP_POLL_MS = 25L
        const val TUNNEL_UP_TIMEOUT_MS = 3000L
        val DUMP_DIR: String = ""
        val ENGINE_LOG_FILE: String = ""
    }

    /**
     * The running core's live shape: the superset it selects among, the active leg within it, the
     * exit addresses, the resolved hosts, the per-hop reach, and the pool of first hops.
     */
    internal data class LiveShape(
        val legs: List<XrayConfig.Leg>,
        val selectedTag: String,
        val mtu: Int,
        val exitIps: List<String>,
        val resolvedHosts: Map<String, String> = emptyMap(),
        val reach: Map<String, Boolean> = emptyMap(),
        val hopPool: List<VlessEntry> = emptyList(),
    )

    /**
     * Returned by connect when consent is missing; consentIntent supplies the intent to request
     * it.
     */
    public class NeedsConsent : IllegalStateException("VPN permission has not been granted")

    /** A prepared transport, adopted by the next connect while its key still matches. */
    private data class Prepared(val key: String, val choice: ConnectPolicy.Choice, val shape: LiveShape, val xray: String, val resolvedEveryExit: Boolean)

    /** Where the egress walk settled, and its verdict when one was reached. */
    private data class Walk(val tag: String, val verdict: EgressVerifier.Verdict?)
}
