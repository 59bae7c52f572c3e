package app.evbelia.ui

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.evbelia.data.AccountRepository
import app.evbelia.pay.OnchainRepository
import app.evbelia.data.AppContainer
import app.evbelia.data.AvailableUpdate
import app.evbelia.data.BypassSource
import app.evbelia.data.Connectivity
import app.evbelia.data.ConfigureRepository
import app.evbelia.data.DomainCandidates
import app.evbelia.data.FleetRepository
import app.evbelia.data.InstalledApp
import app.evbelia.data.InstalledApps
import app.evbelia.data.IpCandidates
import app.evbelia.data.IpRules
import app.evbelia.data.LiveConnection
import app.evbelia.data.ReferralRepository
import app.evbelia.data.RuleField
import app.evbelia.data.RuleSource
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import app.evbelia.data.SplitPlan
import app.evbelia.data.TrafficSampler
import app.evbelia.data.UpdateCheckException
import app.evbelia.data.UpdateInstaller
import app.evbelia.data.UpdateRepository
import app.evbelia.data.UpdateStatusReceiver
import app.evbelia.data.WarmCache
import app.evbelia.data.WarmCodec
import app.evbelia.data.api.ApiClient
import app.evbelia.data.api.ApiException
import app.evbelia.data.auth.AuthException
import app.evbelia.data.auth.AuthRepository
import app.evbelia.data.coversSuffix
import app.evbelia.data.planForFlow
import app.evbelia.data.rulesFor
import app.evbelia.data.withAppReset
import app.evbelia.data.withAppSwitchedOn
import app.evbelia.data.withAutoSeen
import app.evbelia.data.withRulesDelta
import app.evbelia.data.withServiceReset
import app.evbelia.data.withSourceRule
import app.evbelia.data.withoutFieldRules
import app.evbelia.data.withoutOrphanLearned
import app.evbelia.domain.ConnectPolicy
import app.evbelia.domain.EgressVerifier
import app.evbelia.domain.TunnelController
import app.evbelia.engine.Engine
import app.evbelia.engine.SingboxConfig
import app.evbelia.engine.VlessEntry
import app.evbelia.engine.XrayConfig
import app.evbelia.ui.components.PingHistory
import app.evbelia.ui.components.warmIconCache
import app.evbelia.ui.screens.LoginState
import app.evbelia.ui.screens.LoginStep
import app.evbelia.ui.screens.ServerRow
import app.evbelia.ui.screens.SettingsScreen
import app.evbelia.ui.screens.NormaliseDomain.normaliseDomain
import app.evbelia.util.Log
import app.evbelia.vpn.TunnelState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * These flags are volatile because coroutines may read and write them on different threads.
     */
    @Volatile
    private var appsAreWarm = false

    @Volatile
    private var autoConnectFired = false

    @Volatile
    private var bootstrapped = false

    private var connectionWatchers = 0
    private var connectionsJob: Job? = null

    @Volatile
    internal var installSession: Int? = null

    private var ipTick = 0

    @Volatile
    private var loggedTrackerState = false

    var openConnectionClosedAt = 0L
        private set
    var openConnectionId = 0L
        private set
    var openConnectionLast: LiveConnection? = null
        private set
    internal var pendingPkce: AuthRepository.Pkce? = null
    private var protocolWatchJob: Job? = null
    private var settingsWatchJob: Job? = null
    private var trafficJob: Job? = null

    @Volatile
    private var updateCheckFired = false

    @Volatile
    private var warmed = false

    internal val container = AppContainer.get(application)
    val settings = container.settings.settings
    val session = container.sessions.session
    val tunnelPhase = container.tunnel.phase
    val selectedLeg = container.tunnel.selected

    private val _stack = MutableStateFlow<List<Screen>>(listOf(Screen.Home))
    /**
     * The stack starts with Home and last() throws on an empty list, so every pop must leave at
     * least one entry.
     */
    val screen: StateFlow<Screen> = _stack.map { it.last() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Screen.Home)

    internal val _login = MutableStateFlow(LoginState())
    internal val login: StateFlow<LoginState> = _login.asStateFlow()

    /** Server rows; starts empty. */
    private val _rows = MutableStateFlow<List<ServerRow>>(emptyList())
    val rows: StateFlow<List<ServerRow>> = _rows.asStateFlow()

    internal val _notice = MutableStateFlow<String?>(null)
    val notice: StateFlow<String?> = _notice.asStateFlow()
    /**
     * Defaults to true, so a notice posted without setting this flag is shown as an error.
     */
    private val _noticeIsError = MutableStateFlow(true)
    val noticeIsError: StateFlow<Boolean> = _noticeIsError.asStateFlow()

    /** True while a tunnel is being established. */
    private val _connecting = MutableStateFlow(false)
    val connecting: StateFlow<Boolean> = _connecting.asStateFlow()

    // ---------- account state ----------

    private val _trial = MutableStateFlow(AccountRepository.Trial())
    val trial: StateFlow<AccountRepository.Trial> = _trial.asStateFlow()

    private val _me = MutableStateFlow(AccountRepository.Account())
    val me: StateFlow<AccountRepository.Account> = _me.asStateFlow()

    private val _referral = MutableStateFlow(ReferralRepository.State())
    val referral: StateFlow<ReferralRepository.State> = _referral.asStateFlow()

    /** Network reachability; assumed online until the first emission. */
    val online: StateFlow<Boolean> =
        Connectivity.online(application).stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** null until loaded; otherwise the account's devices. */
    private val _devices = MutableStateFlow<List<AccountRepository.Device>?>(null)
    val devices: StateFlow<List<AccountRepository.Device>?> = _devices.asStateFlow()

    /** Latest ping per server. */
    private val _pings = MutableStateFlow<Map<String, Int?>>(emptyMap())
    val pings: StateFlow<Map<String, Int?>> = _pings.asStateFlow()

    /** Tag of the row pinned at the top of the list. */
    val pinnedRowTag: StateFlow<String?> = combine(container.settings.settings, _rows) { s, rows ->
        pinnedRowTag(s, rows) as String?
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Tag of the row that is live right now or being connected. */
    val activeRowTag: StateFlow<String?> = combine(
        container.tunnel.selected, container.tunnel.legs, _rows, container.tunnel.phase,
    ) { sel, legs, rows, phase ->
        ActiveRowTagResolver()(sel, legs, rows, phase)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _localeEpoch = MutableStateFlow(0)
    val localeEpoch: StateFlow<Int> = _localeEpoch.asStateFlow()

    /** Non-null while a device confirmation is shown. */
    private val _deviceConfirm = MutableStateFlow<AccountRepository.Device?>(null)
    val deviceConfirm: StateFlow<AccountRepository.Device?> = _deviceConfirm.asStateFlow()

    private val _emailStep = MutableStateFlow<EmailStep?>(null)
    val emailStep: StateFlow<EmailStep?> = _emailStep.asStateFlow()
    private val _emailError = MutableStateFlow<String?>(null)
    val emailError: StateFlow<String?> = _emailError.asStateFlow()
    private val _emailBusy = MutableStateFlow(false)
    val emailBusy: StateFlow<Boolean> = _emailBusy.asStateFlow()

    private val _telegram = MutableStateFlow(AccountRepository.TelegramLink())
    val telegram: StateFlow<AccountRepository.TelegramLink> = _telegram.asStateFlow()

    private val _subUrl = MutableStateFlow("")
    val subUrl: StateFlow<String> = _subUrl.asStateFlow()

    private val _tgCode = MutableStateFlow<String?>(null)
    val tgCode: StateFlow<String?> = _tgCode.asStateFlow()

    private val _configure = MutableStateFlow(ConfigureState())
    val configure: StateFlow<ConfigureState> = _configure.asStateFlow()
    private val _installedApps = MutableStateFlow<List<InstalledApp>>(emptyList())
    val installedApps: StateFlow<List<InstalledApp>> = _installedApps.asStateFlow()
    private val _appsLoading = MutableStateFlow(false)
    val appsLoading: StateFlow<Boolean> = _appsLoading.asStateFlow()

    /**
     * Starts as "yearly" rather than null, so a plan is preselected before the user picks one.
     */
    private val _pendingPlan = MutableStateFlow<String?>("yearly")
    private var pendingOrder: OnchainRepository.Order? = null
    val pendingPlan: StateFlow<String?> = _pendingPlan.asStateFlow()

    private val _traffic = MutableStateFlow(TrafficState())
    val traffic: StateFlow<TrafficState> = _traffic.asStateFlow()
    private val sampler = TrafficSampler()
    internal val _blockStats = MutableStateFlow(BlockState())
    val blockStats: StateFlow<BlockState> = _blockStats.asStateFlow()

    /** Last observed byte counts per connection id. */
    internal var lastConnBytes: Map<Long, Pair<Long, Long>> = emptyMap()
    internal val _connections = MutableStateFlow<List<LiveConnection>>(emptyList())
    val connections: StateFlow<List<LiveConnection>> = _connections.asStateFlow()

    internal var lastConnPollMs: Long = 0L
    internal var loggedFlowBytes = false

    // ---------- candidate accumulators ----------

    /** domain -> countries collected for it. */
    private val candidateAcc: LinkedHashMap<String, MutableSet<String>> = LinkedHashMap()

    /** Domain group -> countries collected for it. */
    private val groupCandidateAcc: LinkedHashMap<String, MutableSet<String>> = LinkedHashMap()

    private val _flowNotice = MutableStateFlow<FlowNotice?>(null)
    val flowNotice: StateFlow<FlowNotice?> = _flowNotice.asStateFlow()

    /** True while the delete-account confirmation is shown. */
    private val _deleteConfirm = MutableStateFlow(false)
    val deleteConfirm: StateFlow<Boolean> = _deleteConfirm.asStateFlow()

    private val _usernameEditor = MutableStateFlow<String?>(null)
    val usernameEditor: StateFlow<String?> = _usernameEditor.asStateFlow()

    /** Cached server list. */
    @Volatile
    private var fleetCache: List<FleetRepository.Server> = emptyList()

    private val updates = UpdateRepository()

    /** Available update for the current build, if any; null when none. */
    private val _updateOffer = MutableStateFlow<AvailableUpdate?>(null)
    val updateOffer: StateFlow<AvailableUpdate?> = _updateOffer.asStateFlow()

    /** Download lifecycle for the active update offer. */
    internal val _updatePhase = MutableStateFlow<UpdatePhase>(UpdatePhase.Idle)
    val updatePhase: StateFlow<UpdatePhase> = _updatePhase.asStateFlow()

    /** One-shot update notice; null when there is none. */
    internal val _updateNotice = MutableStateFlow<Pair<String, Boolean>?>(null)
    val updateNotice: StateFlow<Pair<String, Boolean>?> = _updateNotice.asStateFlow()

    init {
        // Surface update failures reported by the status receiver.
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope. The collector clears each status that it
            // takes, so a later view-model does not show it again.
            UpdateStatusReceiver.failed.collect(InstallResultCollector<Unit>(this@AppViewModel))
        }
    }

    /** Sign-in steps, the tunnel's connect and start-up work; their bodies stand in the helper files. */
    private suspend fun bootstrapStep1() = coroutineScope { AppViewModelBootstrapAccount(this@AppViewModel)(this) }

    private suspend fun bootstrapStep2() = coroutineScope { AppViewModelBootstrapServers(this@AppViewModel)(this) }

    private suspend fun bootstrapStep3() = coroutineScope { AppViewModelBootstrapPing(this@AppViewModel)(this) }

    private suspend fun connectResult(): Result<Unit> = coroutineScope { AppViewModelConnectResult(this@AppViewModel)(this) }

    private suspend fun completeTelegramLogin(code: String) =
        coroutineScope { AppViewModelExchangeTelegram(this@AppViewModel, code)(this) }

    private suspend fun authCallbackExchange(code: String, pkce: AuthRepository.Pkce) =
        coroutineScope { AppViewModelGoogleAuthCallback(this@AppViewModel, code, pkce)(this) }

    private suspend fun startUpdateDownload(ctx: Application, offer: AvailableUpdate) = StartUpdateAction(ctx, offer, this)()

    private suspend fun addGamingApps() = ToggleSplitCategoryAction(this)()

    /** Server to ping, or null when automatic server selection is on. */
    private fun _selectedForPing(): String? =
        if (settings.value.autoServer) null else selectedLeg.value

    /**
     * Discover: auto-add the real external domains and addresses you actually use, per app and
     * per group, learned from live connections.
     */
    internal fun accumulateCandidates(conns: List<LiveConnection>) {
        val s = settings.value
        // Off: nothing is learned and whatever was collected so far is dropped.
        if (!s.splitTunneling) {
            clearCandidates()
            return
        }
        val app = getApplication<Application>()
        // Not worth a rule: domestic suffixes, bypassed domains and the domains of the
        // active catalog services.
        val known = (SingboxConfig.DOMESTIC_SUFFIXES.toList() + s.activeBypassDomains())
            .toCollection(java.util.LinkedHashSet())
        val active = (known + SplitCatalog.activeDomains(
            app, true, s.splitCategories, s.splitServices,
            emptySet(), s.splitOverrides, s.splitGroupDomains).toSet())
            .toCollection(java.util.LinkedHashSet<String>())
        // Whole-app bypass packages seed the app pools with the domains they already have.
        val appAdds = DomainCandidates.accumulate(
            candidateAcc, conns, app.packageName, active, s.splitAppRejected,
            s.wholeAppBypassPackages().associateWith { s.domainsForApp(it) },
        ) { normaliseDomain(it) }
        // Groups keep Discover too: enabled, non-empty groups join the enabled services'
        // pools together with the domains they already learned.
        val enabledGroups = s.splitGroups.filter { it.enabled && it.domains.isNotEmpty() }
            .associate { it.id to it.domains }
        // Enabled groups replace any service pool with the same id and add the domains they have
        // already learned.
        val groupBase = enabledServiceDomains(s).toMutableMap()
        for ((id, d) in enabledGroups) groupBase[id] = d + s.groupDomains(id)
        val rejectedGroups = s.splitGroupRejected
        val groupAdds = DomainCandidates.accumulateGroups(
            groupCandidateAcc, conns, groupBase, active, rejectedGroups, app.packageName,
            enabledGroups, SplitCatalog.all(app).associate { it.id to it.domains },
        ) { normaliseDomain(it) }
        // Bare addresses are attributed to whole-app bypass packages and to the group pools;
        // the tunnel's own exit address is never a candidate.
        val myIp = app.packageName
        val exitIp = TunnelState.exitIp.value
        val ipSeen = IpCandidates.attribute(
            conns,
            IpCandidates.Owners(
                s.wholeAppBypassPackages(), groupBase),
            myIp,
            setOfNotNull(exitIp))
        val ipPlans = ipSeen
            .mapNotNull { (pkg, ips) ->
                val whole = pkg in s.wholeAppBypassPackages()
                val plan = IpCandidates.planFor(s, pkg, whole, ips)
                // Empty plans are dropped so the early return below can skip the settings write
                // entirely.
                if (plan.isEmpty()) null else Triple(pkg, whole, plan)
            }
        if (appAdds.isEmpty() && groupAdds.isEmpty() && ipPlans.isEmpty()) return
        // Every item added in this pass shares one timestamp.
        val at = System.currentTimeMillis()
        var ipRuleAdd = 0
        var ipDomAdd = 0
        var ipAdd = 0
        var ipBlockAdd = 0
        updateSettings { cur ->
            var out = cur
            for ((key, seen) in groupAdds) {
                // A group that was disabled since the pass started takes nothing.
                if (key in enabledGroups && out.splitGroups.none { it.id == key && it.enabled }) continue
                val have = out.groupDomains(key)
                val rejected = out.splitGroupRejected[key] ?: emptyList()
                // Matching ignores case and checks the current settings rather than the snapshot
                // taken at the start, since settings may have changed in between.
                val fresh = seen.filter { d ->
                    have.none { it.equals(d, ignoreCase = true) } && rejected.none { it.equals(d, ignoreCase = true) }
                }
                if (fresh.isNotEmpty()) {
                    out = out.withGroupDomains(key, have + fresh).withAutoSeen(key, fresh, at)
                    ipDomAdd += fresh.size
                }
            }
            for ((pkg, seen) in appAdds) {
                val have = out.domainsForApp(pkg)
                val rejected = out.splitAppRejected[pkg] ?: emptyList()
                val fresh = seen.filter { d ->
                    have.none { it.equals(d, ignoreCase = true) } && rejected.none { it.equals(d, ignoreCase = true) }
                }
                if (fresh.isNotEmpty()) {
                    out = out.withCapturedDomains(pkg, fresh).withAutoSeen(pkg, fresh, at)
                    ipRuleAdd += fresh.size
                }
            }
            for ((pkg, whole) in ipPlans) {
                // The plan is recomputed against the settings being updated, not the earlier
                // snapshot. Addresses stored since the pass began are therefore not added twice.
                // ipPlans only decides which packages get a look.
                val plan = IpCandidates.planFor(out, pkg, whole, ipSeen[pkg] ?: emptyList())
                if (!plan.isEmpty()) {
                    out = IpCandidates.withLearnedAddresses(out, pkg, whole, plan, at)
                    // Anything that is not a single host is a block.
                    val blocks = plan.added.count { !IpRules.isHost(it) }
                    ipBlockAdd += blocks
                    // Hosts and blocks are counted apart. For example, three added entries with
                    // one block give ipAdd 2 and ipBlockAdd 1.
                    ipAdd += plan.added.size - blocks
                }
            }
            out
        }
        Log.i("UnifyViewModel", "split: auto-added $ipRuleAdd app + $ipDomAdd group domain(s), $ipAdd address(es), $ipBlockAdd block(s)")
    }

    private fun activeServiceIds(s: SettingsStore.Settings): Set<String> =
        SplitCatalog.activeServiceIds(
            getApplication<Application>(), true, s.splitCategories, s.splitServices, s.splitOverrides)

    /** Trusted one-tap/drawer add: the rule goes in under the EXACT host the user sees and
     *  taps on. */
    fun addSplitDomain(domain: String) {
        updateSettings { it.withSplitDomain(domain) }
    }

    /** Tells the UI that [domain] was added to the split. */
    private fun announce(domain: String) {
        _flowNotice.value = FlowNotice("added_to_split", domain, true)
    }

    /** Applies a flow's split plan and switches split tunneling on. */
    private fun addAndEnable(change: (SettingsStore.Settings) -> SettingsStore.Settings) {
        // splitTunneling is set after the change runs, so it always ends up on whatever the
        // change returns.
        updateSettings { change(it).copy(splitTunneling = true) }
    }

    fun applyFlowToSplit(plan: SplitPlan) {
        when (plan) {
            is SplitPlan.AddApp -> addAndEnable { s ->
                val switchedOn = s.withAppSwitchedOn(plan.packageName)
                // Without a cidr, the app is only switched on and no source rule is added.
                plan.cidr?.let { switchedOn.withSourceRule(RuleSource.App(plan.packageName), it) } ?: switchedOn
            }
            is SplitPlan.AddDomain -> addAndEnable { s ->
                s.copy(
                    splitDomains = s.splitDomains + plan.domain,
                    splitDomainsOff = s.splitDomainsOff - plan.domain,
                )
            }
            is SplitPlan.EnableService -> addAndEnable { s ->
                s.copy(splitServices = s.splitServices + plan.id)
            }
            is SplitPlan.AddDomainToGroup -> addAndEnable { addDomainToLearnedGroup(it, plan) }
            else -> addAndEnable { it }
        }
    }

    private fun addDomainToLearnedGroup(s: SettingsStore.Settings, plan: SplitPlan.AddDomainToGroup): SettingsStore.Settings {
        val grouped = s.copy(splitGroups = s.splitGroups.map {
            if (it.id == plan.groupId) it.copy(enabled = true) else it
        })
        val source = RuleSource.Group(plan.groupId)
        // Only add a rule when the group does not already cover the domain.
        return if (grouped.rulesFor(source).covering(plan.domain) != null) grouped
        else grouped.withSourceRule(source, plan.domain)
    }

    fun backToEmail() {
        // Going back clears the entered code and any error so the email step starts clean.
        updateLogin { it.copy(step = LoginStep.EMAIL, code = "", errorKey = null) }
    }

    /**
     * Строки списка серверов: по одной на хост (первый подходящий leg), пинг
     * каждого берётся из общей карты [_pings]. Порядок — как в фиде.
     */
    private fun buildRows(
        entries: List<VlessEntry>,
        feed: List<FleetRepository.Server>,
    ): List<ServerRow> {
        // With a duplicate connectHost, both maps keep the last feed entry for that host.
        val feedByHost = feed.associateBy { it.connectHost }
        // Порядок раздачи в фиде (host → индекс).
        val roundRank = feed.withIndex().associate { (i, s) -> s.connectHost to i }
        val pings = _pings.value
        // The first leg seen for a host wins. Later legs on the same host are dropped, so a row's
        // ping is that leg's ping, keyed by tag rather than host.
        val seenHosts = LinkedHashSet<String>()
        // Rows come out in feed order. Hosts missing from the feed get Int.MAX_VALUE and, because
        // sortedBy is stable, stay at the end in legsFor order.
        return ConnectPolicy.legsFor(entries)
            .mapNotNull { leg ->
                val entry = entries.firstOrNull { XrayConfig.legTag(it) == leg.tag } ?: return@mapNotNull null
                // Один хост — одна строка в списке.
                if (!seenHosts.add(entry.host)) return@mapNotNull null
                val server = feedByHost[entry.host]
                // A host absent from the feed is shown online with no country.
                ServerRow(
                    tag = leg.tag,
                    label = ConnectPolicy.serverNameOf(entry.remark).ifBlank { entry.host },
                    pingMs = pings[leg.tag],
                    transport = entry.transport.wire,
                    host = entry.host,
                    country = server?.country,
                    countryName = server?.countryName,
                    online = server?.online ?: true,
                )
            }
            .sortedBy { row -> feedHostOf(row, entries)?.let { roundRank[it] } ?: Int.MAX_VALUE }
    }

    /**
     * Правило исключений, покрывающее [host]: токен, включённая группа или
     * выбранный сервис каталога; null, если такого нет.
     */
    private fun bypassSourceCovering(host: String): BypassSource? {
        val low = host.lowercase()
        val s = settings.value

        // The rule is normalised before the suffix check, e.g. "*.Example.com." becomes
        // "example.com". The checks run in a fixed priority: tokens (on and off lists), then
        // enabled groups, then services. The first match wins.
        fun covers(rule: String) =
            coversSuffix(rule.trim().lowercase().removePrefix("*.").removeSuffix("."), low)

        (s.splitDomains + s.splitDomainsOff).firstOrNull { covers(it) }
            ?.let { return BypassSource.Token(it) }
        // Только ВКЛЮЧЁННЫЕ группы.
        for (group in s.splitGroups) {
            if (!group.enabled) continue
            (group.domains + s.groupDomains(group.id)).firstOrNull { covers(it) }
                ?.let { return BypassSource.Group(group.id, group.name, it) }
        }

        val app = getApplication<Application>()
        val targeted = SplitCatalog.all(app)
            .mapNotNull { SplitCatalog.withOverride(it, s.splitOverrides[it.id]) }
            .associateBy { it.id }
        // Only directly selected services are checked here. Services enabled through a category
        // are not expanded. Catalog entries for which withOverride returns null were already
        // dropped.
        for (id in s.splitServices) {
            val e = targeted[id] ?: continue
            val all = e.domains + s.splitGroupDomains[id].orEmpty()
            if (all.any { covers(it) }) return BypassSource.Service(id, e.displayName)
            // Keywords are plain substrings of the host. Blank ones are skipped because an empty
            // string is contained in every host.
            if (e.domainKeyword.any { kw -> kw.isNotBlank() && low.contains(kw.lowercase()) }) {
                return BypassSource.Service(id, e.displayName)
            }
        }
        return null
    }

    private fun clearCandidates() {
        candidateAcc.clear()
        groupCandidateAcc.clear()
    }

    fun clearLoginError() {
        update(_login) { it.copy(errorKey = null) }
    }

    private fun sourceRulesCleared(
        source: RuleSource,
        field: RuleField,
        settings: SettingsStore.Settings,
    ): SettingsStore.Settings = settings.withoutFieldRules(source, field)

    /** Выключенная кастомная группа, чьи домены покрывают [host]: (id, имя) или null. */
    private fun disabledGroupCovering(host: String): Pair<String, String>? {
        val low = host.lowercase()
        val s = settings.value
        // Только ВЫКЛЮЧЕННЫЕ группы.
        val group = s.splitGroups.firstOrNull { !it.enabled && (it.domains + s.groupDomains(it.id)).any { d ->
            coversSuffix(d.trim().lowercase().removePrefix("*."), low)
        } }
        return group?.let { Pair(it.id, it.name) }
    }

    /** Выключенная кастомная группа, чья IP-подсеть содержит [ip]: (id, имя, подсеть) или null. */
    private fun disabledGroupCoveringIp(ip: String): Triple<String, String, String>? {
        for (g in settings.value.splitGroups) {
            if (g.enabled) continue
            val cidr = g.cidrs.firstOrNull { IpRules.contains(it, ip) } ?: continue
            return Triple(g.id, g.name, cidr)
        }
        return null
    }

    /**
     * Невыбранный сервис каталога, чьи домены или ключевые слова покрывают
     * [host]: (id, имя) или null.
     */
    private fun dormantServiceCovering(host: String): Pair<String, String>? {
        val low = host.lowercase()
        val s = settings.value
        val app = getApplication<Application>()
        // A service enabled through a selected category counts as active, so it is never reported
        // as dormant.
        val activeIds = LinkedHashSet<String>(s.splitServices).apply {
            SplitCatalog.categories(app).forEach { if (s.splitCategories.contains(it.id)) addAll(it.appIds) }
        }
        val entry = SplitCatalog.domainEntries(app).asSequence()
            .mapNotNull { e -> SplitCatalog.withOverride(e, s.splitOverrides[e.id]) }
            .filter { it.id !in activeIds }
            .firstOrNull { e ->
                e.domains.any { d -> d.trim().lowercase().removePrefix("*.").let { n -> n.isNotEmpty() && (low == n || low.endsWith(".$n")) } } ||
                    e.domainKeyword.any { kw -> kw.isNotBlank() && low.contains(kw.lowercase()) }
            }
        return entry?.let { Pair(it.id, it.displayName) }
    }

    internal fun dumpConnections(tag: String) {}

    /** Домены выбранных сервисов (напрямую или через категорию) с учётом правок пользователя. */
    private fun enabledServiceDomains(settings: SettingsStore.Settings): Map<String, List<String>> {
        val app = getApplication<Application>()
        val activeIds = LinkedHashSet<String>(settings.splitServices)
        for (category in SplitCatalog.categories(app)) {
            if (settings.splitCategories.contains(category.id)) activeIds.addAll(category.appIds)
        }
        // With nothing selected, the catalog scan is skipped.
        if (activeIds.isEmpty()) return emptyMap()
        val result = LinkedHashMap<String, List<String>>()
        for (entry in SplitCatalog.all(app)) {
            if (entry.id !in activeIds) continue
            val resolved = SplitCatalog.withOverride(entry, settings.splitOverrides[entry.id])
            // Services whose override yields null or no domains are left out, so every value in
            // the map is non-empty. The order follows SplitCatalog.all, not selection order.
            if (resolved == null || resolved.domains.isEmpty()) continue
            result[entry.id] = resolved.domains
        }
        return result
    }

    /**
     * Any failure other than AuthException maps to the single key "email_send_failed".
     */
    internal fun errorKey(e: Exception): String =
        if (e is AuthException) e.code else "email_send_failed"

    private fun exchangeTelegram(code: String) {
        // The loading flag is set before the coroutine starts, so the state changes even before
        // the first suspension.
        update(_login) { it.copy(busy = true, errorKey = null) }
        viewModelScope.launch { completeTelegramLogin(code) }
    }

    /** Хост записи фида, из которой взят leg строки [row]. */
    private fun feedHostOf(row: ServerRow, entries: List<VlessEntry>): String? =
        entries.firstOrNull { XrayConfig.legTag(it) == row.tag }?.host

    private fun forgetCandidate(key: String, domain: String) {
        // Removal is case-insensitive. An unknown key does nothing.
        candidateAcc[key]?.removeAll { it.equals(domain, ignoreCase = true) }
        groupCandidateAcc[key]?.removeAll { it.equals(domain, ignoreCase = true) }
    }

    /** Прячет сервис каталога и снимает его выбор. */
    private fun curatedServiceHidden(id: String, settings: SettingsStore.Settings): SettingsStore.Settings {
        // Other fields of an existing override are kept. Removing the id from splitServices stops
        // a hidden service from staying selected.
        val override = (settings.splitOverrides[id] ?: SettingsStore.CuratedOverride()).copy(hidden = true)
        return settings.copy(
            splitOverrides = settings.splitOverrides + (id to override),
            splitServices = settings.splitServices - id,
        )
    }

    /** The split source whose rules cover [ip], or null if none does. */
    private fun ipSourceCovering(ip: String): BypassSource? {
        val s = settings.value
        // User-created groups first — they're explicit and win the race
        // for presentation when a curated service also covers the IP.
        for (g in s.splitGroups) {
            // Disabled groups never match, even when their CIDRs cover the IP.
            if (!g.enabled) continue
            // Only the first matching CIDR is reported.
            val matched = g.cidrs.firstOrNull { IpRules.contains(it, ip) }
            if (matched != null) {
                return BypassSource.Group(g.id, g.name, matched)
            }
        }
        val ctx = getApplication<Application>()
        for (id in activeServiceIds(s)) {
            val cidrs = s.cidrsFor(id)
            // The first active service covering the IP decides the result, so a bypassing service
            // listed earlier hides a split service listed later.
            if (cidrs.none { IpRules.contains(it, ip) }) continue
            // A covering service that is not a split service returns null at once, without
            // checking later services.
            if (id in s.splitServices) {
                // The service id stands in as the label when the catalog has no entry for it.
                val label = SplitCatalog.all(ctx).firstOrNull { it.id == id }?.displayName ?: id
                return BypassSource.Service(id, label)
            }
            // Bypassing service — the grant is declared intent, not
            // something to warn about.
            return null
        }
        return null
    }

    /** Runs the measurement for [target] on the IO dispatcher. */
    private suspend fun measure(target: String, count: Int) = withContext(Dispatchers.IO) {
        AppViewModelLatencyProbe(target, count)(this)
    }

    /** Human-readable name for a source.
     *  Note: source.pkg is a package name. */
    private fun nameOf(source: BypassSource): String {
        return when (source) {
            is BypassSource.WholeApp -> appLabelFor(source.pkg)
            is BypassSource.Token -> source.domain
            is BypassSource.Group -> source.name
            is BypassSource.Service -> source.label
        }
    }

    /** Shows [message] as the current notice, flagged as an error when [isError]. */
    private fun notify(message: String, isError: Boolean = true) {
        // The flag is set before the message so anything reacting to the new message already sees
        // the matching error state.
        _noticeIsError.value = isError
        _notice.value = message
    }

    private fun onEmailFailure(e: Exception) {
        // Any other exception, or an ApiException with a blank message, is reported as
        // "email_change_failed".
        val code = (e as? ApiException)?.message.orEmpty().ifBlank { "email_change_failed" }
        _emailError.value = code
        // On these codes the wizard starts over from the address step.
        if (code == "wrong_stage" || code == "too_many_attempts" ||
            code == "no_pending_change") _emailStep.value = EmailStep.Address()
    }

    /** Clears the login form, returns to Home and starts the post-sign-in work. */
    suspend fun onSignedIn() {
        _login.value = LoginState()
        resetTo(Screen.Home)
        // The scope waits for both children, so onSignedIn returns only after they finish; if one
        // fails, the other is cancelled and the failure is rethrown here.
        coroutineScope {
            launch { refreshAccountAfterSignIn() }
            launch { refreshServersAfterSignIn() }
        }
    }


    internal suspend fun pingLoop() {

        // Wait (bounded) for the row set — it is the sole source of which
        // servers get pinged.
        val primeDeadline = System.nanoTime() + 5.seconds.inWholeNanoseconds
        // This polls every 50ms for at most 5s. If rows are still empty, the loop starts anyway
        // and pings nothing until rows appear.
        while (_rows.value.isEmpty() && System.nanoTime() < primeDeadline) {
            delay(50)
        }

        var prevPhase: Boolean? = null
        // Carry-over for the history (no time gap): point sampled last
        // iteration, pushed at the top of the next iteration instead of after
        // an intervening 5s delay.
        var pendingHistory: Int? = null
        while (true) {
            val phase = tunnelPhase.value
            val disconnected = phase == TunnelState.Phase.DISCONNECTED
            val connected = phase == TunnelState.Phase.CONNECTED

            // prevPhase is null on the first pass, so startup never counts as a transition. Any
            // flip drops the carried sample so it is not pushed into the other state's history.
            if (prevPhase != null && prevPhase != connected) {
                if (!connected) {
                    _connections.value = emptyList()
                    clearCandidates()
                }
                pendingHistory = null
            }
            prevPhase = connected

            // This pushes the previous cycle's sample, measured before the last sleep, so
            // consecutive points sit one cycle apart.
            pendingHistory?.let { PingHistory.INSTANCE.push(it) }

            when {
                disconnected -> {
                    pendingHistory = null
                    // Reset whenever not disconnected, so the counter only spans an unbroken
                    // disconnected stretch (sixth cycle ≈ 30s).
                    ipTick++
                    if (TunnelState.exitIp.value == null || ipTick % 6 == 0) {
                        // Observe the exit IP when it is unknown, otherwise every sixth cycle.
                        val observed = runCatching {
                            EgressVerifier.observe(app.evbelia.data.api.ApiClient.defaultHttp())
                        }.getOrNull()
                        observed?.let { TunnelState.onEgressObserved(it) }
                    }
                }
                connected -> {
                    pendingHistory = measure("1.1.1.1", 443)
                    ipTick = 0
                }
                else -> {
                    pendingHistory = null
                    ipTick = 0
                }
            }

            // DISCONNECTED: cyclic ping across all loaded servers every 5s so
            // the ping column shows latency for the full server list.
            if (disconnected && _rows.value.isNotEmpty()) {
                // If the subscription read fails, this cycle skips the whole ping pass, including
                // the history point.
                val feed = runCatching { container.subscriptions.entries() }.getOrNull()
                if (feed != null) {
                    val byLeg = LinkedHashMap<String, VlessEntry>()
                    // When entries share a leg tag, the later one wins.
                    for (e in feed.entries) byLeg[XrayConfig.legTag(e)] = e
                    val merged = LinkedHashMap(_pings.value)
                    for (row in _rows.value) {
                        val entry = byLeg[row.tag] ?: continue
                        val ms = measure(entry.host, entry.port)
                        // A failed measurement keeps the row's previous latency instead of
                        // blanking it.
                        if (ms != null) merged[row.tag] = ms
                    }
                    _pings.value = merged
                    _rows.value = _rows.value.map { it.copy(pingMs = merged[it.tag]) }
                    // Persist the fresh latency set to the warm cache.
                    withContext(Dispatchers.IO) {
                        // A cache write failure is ignored; the in-memory pings stay current.
                        runCatching {
                            container.warm.putRaw(app.evbelia.data.WarmCache.Slot.PINGS, WarmCodec.INSTANCE.encodePings(merged))
                        }
                    }
                    // History tracks the user-selected server: the leg they
                    // picked, or — with no selection or no sample for it — the
                    // first leg that measured.
                    val pickedTag = _selectedForPing()
                    PingHistory.INSTANCE.push(pickedTag?.let { merged[it] }
                    ?: merged.values.filterNotNull().firstOrNull())
                }
            }

            // ~5s CYCLE aligned to the wall-clock 5s boundary, slept in short
            // steps; a change of the connected state ends the wait early. A
            // fresh sample is carried to the next iteration either way.
            val now = System.currentTimeMillis()
            var slept = 0L
            // The wait runs to the next wall-clock multiple of 5s. For example, now = 12_300 gives
            // 5_000 - 2_300 = 2_700 ms. Exactly on a boundary it waits the full 5_000, never zero.
            val boundary = 5_000L - (now % 5_000L)
            val tick = 250L
            while (slept < boundary) {
                val step = minOf(tick, boundary - slept)
                delay(step)
                slept += step
                // Only a flip of the connected flag ends the wait early. DISCONNECTED to a phase
                // in between keeps sleeping.
                if ((tunnelPhase.value == TunnelState.Phase.CONNECTED) != connected) break
            }
        }
    }

    private fun planForLabel(model: AppViewModel, s: String): String { return model.appLabelFor(s)
    }

    private fun planForDomain(s: String): String? { return normaliseDomain(s)
    }

    private fun planForGroup(model: AppViewModel, s: String): Pair<String, String>? { return model.disabledGroupCovering(s)
    }

    private fun planForDormantService(s: String) = dormantServiceCovering(s)

    private fun planForBypassSource(s: String) = bypassSourceCovering(s)

    private fun planForIpSource(s: String) = ipSourceCovering(s)

    private fun planForDisabledGroup(s: String) = disabledGroupCoveringIp(s)

    /** Drops learned entries whose id is no longer in the split catalog, and group
     *  destinations outside it. Runs only when the catalog built successfully and is
     *  non-empty — otherwise every id would look orphaned and everything would be pruned. */
    private fun pruneOrphanLearned() {
        val app = getApplication<Application>()
        val known = runCatching { SplitCatalog.all(app).map { it.id }.toSet() }
            .getOrNull()?.takeIf { it.isNotEmpty() } ?: return
        val current = container.settings.settings.value
        val pruned = current.withoutOrphanLearned(known)
        // A write happens only when pruning returned a different object. The lambda re-prunes
        // whatever value updateSettings hands it instead of reusing pruned.
        if (pruned !== current) updateSettings { it.withoutOrphanLearned(known) }
        // Group destinations are pruned against the catalog's own domains.
        val catalogDestinations = SplitCatalog.all(app).associate { it.id to it.domains }
        val destinations = container.settings.settings.value.splitGroupDomains
        val pruned2 = DomainCandidates.pruneForeign(destinations, catalogDestinations)
        // As above, the write runs only when pruneForeign returned a new object, and it re-prunes
        // the value passed in.
        if (pruned2 !== destinations) updateSettings {
            it.copy(splitGroupDomains = DomainCandidates.pruneForeign(it.splitGroupDomains, catalogDestinations))
        }
    }

    /** Refresh Telegram linking status into [telegram]. */
    private suspend fun refreshTelegram() {
        // On failure the previous value is kept, so a first failed fetch leaves null ("not
        // fetched").
        try { _telegram.value = container.account.telegram() }
        catch (e: Exception) { Log.w("UnifyViewModel", "tg status failed: ${e.message}") }
    }

    private fun removeDomainGroupUpdate(id: String, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.withoutDomainGroup(id)

    private fun removeFlowFromSplitUpdate(source: BypassSource, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.withoutBypass(source)

    private fun removeSplitDomainUpdate(domain: String, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.withoutSplitDomain(domain)

    /** A name equal to the default label clears the override for apps and services. */
    private fun renameSourceUpdate(
        source: RuleSource,
        name: String,
        settings: SettingsStore.Settings,
    ): SettingsStore.Settings = when (source) {
        is RuleSource.Group -> settings.copy(splitGroups = settings.splitGroups.map {
            // The group name is stored as given, with no default comparison.
            if (it.id == source.id) it.copy(name = name) else it
        })
        is RuleSource.App -> withNameOverride(settings, source.pkg,
            if (name == appLabelFor(source.pkg)) null else name)
        is RuleSource.Service -> {
            val entry = SplitCatalog.domainEntries(getApplication<Application>()).firstOrNull { it.id == source.id }
            // With no catalog entry, displayName is null, so any name is stored as an override.
            withNameOverride(settings, source.id, if (name == entry?.displayName) null else name)
        }
    }

    private fun resendCodeUpdate(state: LoginState): LoginState =
        state.copy(busy = true, errorKey = null)

    private fun resetSourceRulesUpdate(service: RuleSource.Service, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.withServiceReset(service)

    private fun resetSplitAppUpdate(pkg: String, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.withAppReset(pkg)

    private fun resetTo(screen: Screen) {
        // This replaces the whole back stack, so back cannot return to earlier screens.
        _stack.value = listOf(screen)
    }

    /** Settings fields whose change needs a restart. */
    fun restartSignatureOf(s: SettingsStore.Settings) = listOf(s.secureDns, s.dnsSelection,
        s.customDnsIp, s.dnsCustomServers, s.routing, s.adblock, s.splitCategories, s.splitDomains, s.splitDomainsOff, s.splitGroups,
        s.splitServices, s.splitApps, s.splitTunneling, s.splitSourceCidrs, s.multiHop, s.torOverVpn, s.splitOverrides, s.splitGroupDomains)

    // ── Device revoke + UI helpers ──
    private fun revokeDevice(id: String) {
        val before = _devices.value
        // The device is dropped from the list at once, before the server call. A null list stays
        // null.
        _devices.value = before?.filterNot { it.id == id }
        viewModelScope.launch {
            // Even when the revoke fails, the list is still reloaded, which brings the device back
            // if the server kept it.
            try { container.account.revokeDevice(id) }
            catch (e: Exception) { Log.w("UnifyViewModel", "device revoke failed: ${e.message}") }
            // A failed reload keeps the list as it is.
            try { _devices.value = container.account.devices() }
            catch (e: Exception) { }
        }
    }

    /** Stores only what differs from the catalog entry; a blank or default name and the
     *  catalog's own domains are not kept, and an empty override is removed. */
    private fun saveCuratedServiceUpdate(
        name: String,
        domains: List<String>,
        id: String,
        settings: SettingsStore.Settings,
    ): SettingsStore.Settings {
        val entry = SplitCatalog.domainEntries(getApplication<Application>()).firstOrNull { it.id == id }
        // A blank name is never stored, so the catalog name shows.
        val storedName = if (!name.isBlank()) {
            if (name == entry?.displayName) null else name
        } else {
            null
        }
        // This is an ordered list comparison, so the same domains in another order are stored as
        // an override.
        val storedDomains = if (domains == entry?.domains) null else domains
        // The hidden flag is carried over from any existing override, since this save does not
        // edit it.
        val hidden = settings.splitOverrides[id]?.hidden == true
        val override = SettingsStore.CuratedOverride(storedName, storedDomains, hidden)
        val overrides = if (override.isEmpty()) {
            settings.splitOverrides - id
        } else {
            settings.splitOverrides + (id to override)
        }
        return settings.copy(splitOverrides = overrides)
    }

    /** Updates the group with [id] in place, or appends a new group under a fresh unique id. */
    private fun saveDomainGroupUpdate(
        id: String?,
        name: String,
        domains: List<String>,
        cidrs: List<String>,
        enabled: Boolean,
        settings: SettingsStore.Settings,
    ): SettingsStore.Settings {
        val groups = settings.splitGroups.toMutableList()
        if (id != null) {
            // An id that is not found falls through and becomes a new group under that same id.
            val index = groups.indexOfFirst { it.id == id }
            if (index >= 0) {
                // The enabled flag is left unchanged on edit and applies only to new groups.
                groups[index] = groups[index].copy(name = name, domains = domains, cidrs = cidrs)
                return settings.copy(splitGroups = groups)
            }
        }
        // The id is the millisecond clock in base 36, e.g. 36 ms gives "dom-10".
        var newId = id ?: "dom-" + System.currentTimeMillis().toString(36)
        var suffix = 1
        // Only generated ids can collide here. The suffix counts up ("-1", "-2", ...) until the id
        // is unused, and the clock is read again each round.
        while (groups.any { it.id == newId }) {
            newId = "dom-" + System.currentTimeMillis().toString(36) + "-" + suffix
            suffix++
        }
        groups.add(SettingsStore.DomainGroup(newId, name, domains, enabled, cidrs))
        return settings.copy(splitGroups = groups)
    }

    private fun saveSourceRulesUpdate(
        source: RuleSource,
        added: List<String>,
        removed: List<String>,
        settings: SettingsStore.Settings,
    ): SettingsStore.Settings = settings.withRulesDelta(source, added, removed)

    private fun selectAutoUpdate(settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.copy(autoServer = true, pinnedRemark = emptyList(), torOverVpn = false)

    private fun selectLegUpdate(row: ServerRow, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.copy(autoServer = false, pinnedRemark = listOf(row.label), torOverVpn = false)

    private fun selectTorUpdate(settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.copy(torOverVpn = true)

    private fun setAgreedUpdate(agreed: Boolean, state: LoginState): LoginState =
        state.copy(errorKey = null, agreed = agreed)

    private fun setAutoUpdateUpdate(enabled: Boolean, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.copy(autoUpdate = enabled)

    private fun setDomainGroupEnabledUpdate(
        id: String,
        enabled: Boolean,
        settings: SettingsStore.Settings,
    ): SettingsStore.Settings = settings.copy(splitGroups = settings.splitGroups.map {
        if (it.id == id) it.copy(enabled = enabled) else it
    })

    private fun setLanguageUpdate(language: String, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.copy(language = language)

    /** Follows the connection [openConnectionId] across snapshots and records
     * when it disappears from [list]. */
    internal fun trackOpenConnection(list: List<app.evbelia.data.LiveConnection>) {
        if (openConnectionId == 0L) return   // not yet locked / cleared
        val survivor = list.firstOrNull { it.id == openConnectionId }
        if (survivor != null) {
            // still in scope; update the snapshot for next tick.
            openConnectionLast = survivor
            openConnectionClosedAt = 0L
        } else if (openConnectionLast != null && openConnectionClosedAt == 0L) {
            // first observation of the close: record when it happened.
            openConnectionClosedAt = System.currentTimeMillis()
        }
    }

    /** Replaces the value of [mx] with the result of [f]. */
    internal fun <T> update(mx: MutableStateFlow<T>, f: (T) -> T) {
        mx.value = f(mx.value)
    }

    private fun updateLogin(f: (LoginState) -> LoginState) = update(_login, f)

    /** Fills trial, account, referral, server rows and installed apps from the
     * on-disk warm cache while signed in. Values already loaded are never
     * overwritten, and each step's failure is ignored. */
    private suspend fun warmUp() {
        // When signed out, nothing is warmed and every flow keeps its current value.
        if (!container.sessions.isSignedIn()) return
        withContext(Dispatchers.IO) {
            // Trial: cached snapshot until the network path loads it.
            runCatching {
                if (!_trial.value.loaded) {
                    container.account.cachedTrial()?.let { _trial.value = it }
                }
            }
            // Account, only while no user is known yet.
            runCatching {
                // There is no known user only when both the name and the id are empty.
                if (_me.value.username.isEmpty() && _me.value.userId.isEmpty()) {
                    container.account.cachedMe()?.let { _me.value = it }
                }
            }
            runCatching {
                if (!_referral.value.loaded) {
                    container.referrals.cached()?.let { _referral.value = it }
                }
            }
            runCatching { warmRows() }
            runCatching { warmApps() }
        }
    }

    /** Shows the cached installed-app list and pre-decodes its icons; without a
     * cached list, loads the apps in the background instead. */
    private fun warmApps() {
        val cached = WarmCodec.INSTANCE.decodeApps(container.warm.getRaw(WarmCache.Slot.APPS))
        if (cached.isNotEmpty()) {
            // A list that is already loaded is kept. The method still returns without walking the
            // package manager.
            if (_installedApps.value.isEmpty()) {
                _installedApps.value = cached
                // Pre-decode the row icons (24 dp) off the main thread.
                appsAreWarm = true
                // This runs in viewModelScope, so it is cancelled when the model is cleared.
                viewModelScope.launch {
                    val app = getApplication<Application>()
                    // Converts 24 dp to pixels, truncating. For example, density 2.75 gives 66 px.
                    val iconPx = (24 * app.resources.displayMetrics.density).toInt()
                    warmIconCache(app, cached.map { it.packageName }, iconPx)
                }
            }
            return
        }
        // No cached list: walk the package manager in the background.
        Log.i(TAG, "no warm app list; walking the package manager in the background")
        viewModelScope.launch { loadInstalledApps() }
    }

    /** Merges cached pings into [_pings] without replacing live ones, applies
     * them to the rows and pushes the selected (or first) ping to the history. */
    private fun warmPings() {
        val cached = WarmCodec.INSTANCE.decodePings(container.warm.getRaw(WarmCache.Slot.PINGS))
        if (cached.isEmpty()) return
        // Cached pings go in first and live ones are then laid over them, so a live value always
        // wins. For example, cached {a=40, b=90} with live {b=55} gives {a=40, b=55}.
        val filled = LinkedHashMap<String, Int?>(cached)
        filled.putAll(_pings.value)
        _pings.value = filled
        // A missing or null ping for a tag keeps the row's current pingMs instead of clearing it.
        _rows.value = _rows.value.map { r -> r.copy(pingMs = filled[r.tag] ?: r.pingMs) }
        val sel = _selectedForPing()
        // Falls back to the first merged ping when nothing is selected or the selected tag has no
        // entry. That ping may itself be null.
        PingHistory.INSTANCE.push(
            (sel?.let { filled[it] }) ?: filled.values.firstOrNull(),
        )
    }

    /** Builds the server rows from the cached subscription and fleet via
     * [buildRows] while no rows are shown yet. */
    private suspend fun warmRows() {
        if (_rows.value.isNotEmpty()) return
        val entries = container.subscriptions.cached()?.entries ?: return
        val servers = container.fleet.cachedServers()
        // An empty cached fleet leaves the existing fleetCache untouched.
        if (servers.isNotEmpty()) fleetCache = servers
        val rows = buildRows(entries, servers)
        // Rows are checked again because another path may have filled them while buildRows was
        // suspended. An empty result never replaces anything.
        if (rows.isNotEmpty() && _rows.value.isEmpty()) _rows.value = rows
    }

    /** Sets the display name of the curated override for [key], dropping the
     * override when nothing is left in it. */
    private fun withNameOverride(
        settings: SettingsStore.Settings,
        key: String,
        name: String?,
    ): SettingsStore.Settings {
        val next = (settings.splitOverrides[key] ?: SettingsStore.CuratedOverride()).copy(name)
        // An override with nothing left in it is removed, so the map never holds empty entries.
        val overrides = if (next.isEmpty()) settings.splitOverrides - key else settings.splitOverrides + (key to next)
        return settings.copy(splitOverrides = overrides)
    }

    /** Resolve a package name to its user-friendly app label.
     *
     * Lookup order:
     * 1. in-memory `installedApps` list,
     * 2. `PackageManager.getApplicationInfo(pkg)` → `getApplicationLabel`,
     * 3. last-resort `pkg` itself. */
    fun appLabelFor(pkg: String): String {
        // An empty package name returns an empty label without any lookup.
        if (pkg.isEmpty()) return ""
        _installedApps.value.firstOrNull { it.packageName == pkg }?.let { return it.label }
        // An unknown package makes getApplicationInfo throw, so the package name itself is
        // returned.
        return runCatching {
            val pm = getApplication<Application>().packageManager
            val ai = pm.getApplicationInfo(pkg, 0)
            pm.getApplicationLabel(ai).toString()
        }.getOrDefault(pkg)
    }

    // Turns a live connection into a split-tunnel rule and announces what was added.
    fun applyFlowToSplit(connection: LiveConnection) {
        when (val plan = planFor(connection)) {
            is SplitPlan.AddApp -> {
                addAndEnable { it.copy(splitApps = it.splitApps + plan.packageName) }
                announce(plan.label)
            }
            is SplitPlan.AddIpGroup -> {
                // The group is named after the CIDR's address part.
                val name = plan.cidr.substringBefore('/')
                saveDomainGroup(null, name, listOf(plan.cidr))
                // Split tunneling is switched on only when it is currently off.
                if (!settings.value.splitTunneling) {
                    addAndEnable { it.copy(splitTunneling = true) }
                }
                announce(name)
            }
            is SplitPlan.AddDomain -> {
                addAndEnable { it.copy(splitDomains = it.splitDomains + plan.domain) }
                announce(plan.domain)
            }
            is SplitPlan.EnableService -> {
                addAndEnable { it.copy(splitServices = it.splitServices + plan.id) }
                announce(plan.label)
            }
            is SplitPlan.AddDomainToGroup -> {
                // The notice names the group the domain joins.
                announce(plan.groupName)
                addAndEnable { addDomainToLearnedGroup(it, plan) }
            }
            // Already a saved rule, or nothing to add.
            is SplitPlan.Exists, SplitPlan.Nothing -> _flowNotice.value = FlowNotice("action_failed", "", false)
        }
    }

    fun askRevokeDevice(device: AccountRepository.Device) {
        _deviceConfirm.value = device
    }

    // Connects once when auto-connect is on, the tunnel is disconnected and a session exists.
    fun autoConnectOnLaunch(d: () -> Unit) {
        if (autoConnectFired) return
        if (!settings.value.autoConnect) return
        if (tunnelPhase.value != TunnelState.Phase.DISCONNECTED) return
        if (!container.sessions.isSignedIn()) return
        // Set only after every check passes, so an earlier call that bailed out does not use up
        // the one launch.
        autoConnectFired = true
        Log.i("UnifyViewModel", "auto-connect: launching (setting on, phase disconnected)")
        connect(d)
    }

    fun back(): Boolean {
        val s = _stack.value
        // The root screen is never popped. False tells the caller the stack is already at its
        // root.
        if (s.size <= 1) return false
        _stack.value = s.dropLast(1)
        return true
    }

    fun bootstrap() {
        // Set before the work is launched, so repeat calls do nothing even while start-up is still
        // running.
        if (bootstrapped) return
        bootstrapped = true
        viewModelScope.launch {
            // These three run in order and finish before any of the concurrent jobs starts.
            warmNow()
            warmUp()
            pruneOrphanLearned()
            // Three start-up jobs run concurrently.
            launch { bootstrapStep1() }
            launch { bootstrapStep2() }
            launch { bootstrapStep3() }
        }
    }

    fun checkForUpdates(manual: Boolean) {
        // One check at a time.
        if (_updatePhase.value != UpdatePhase.Idle) return
        // Set synchronously, before the coroutine starts, so a second call made meanwhile already
        // sees Checking.
        _updatePhase.value = UpdatePhase.Checking
        viewModelScope.launch {
            try {
                // A null update means this build is the newest.
                val update = updates.latest()
                // Back to Idle before the offer is published, so a check can start again right
                // away.
                _updatePhase.value = UpdatePhase.Idle
                if (update != null) {
                    Log.i("UnifyViewModel", "update: ${update.version} available")
                    _updateOffer.value = update
                } else if (manual) {
                    // The flag is false for this notice and true for failures in the catch below.
                    _updateNotice.value = "latest_version" to false
                }
            } catch (e: UpdateCheckException) {
                // Failures always stop the spinner, but only a manual check announces them.
                _updatePhase.value = UpdatePhase.Idle
                if (manual) _updateNotice.value = e.key to true
            }
        }
    }

    // Automatic check, once per process, when auto-update is on.
    fun checkUpdatesOnLaunch() {
        if (updateCheckFired) return
        // Marked as fired even when auto-update is off, so switching it on later does not trigger
        // a launch check from this view model.
        updateCheckFired = true
        if (settings.value.autoUpdate) checkForUpdates(manual = false)
    }

    fun clearEmailError() {
        _emailError.value = null
    }

    fun clearSourceRules(source: RuleSource, field: RuleField) {
        updateSettings { sourceRulesCleared(source, field, it) }
        // Clearing a source's domains also drops its pending domain candidates.
        if (field == RuleField.DOMAINS) {
            candidateAcc.remove(source.id)
            groupCandidateAcc.remove(source.id)
        }
    }

    fun clearUpdateNotice() {
        _updateNotice.value = null
    }

    fun closeDeleteConfirm() {
        _deleteConfirm.value = false
    }

    fun closeDeviceConfirm() {
        _deviceConfirm.value = null
    }

    fun closeEmailEditor() {
        // The server-side abandon runs only when the editor was past the Address step. Closing at
        // Address just clears local state.
        val inCodeStep = _emailStep.value is EmailStep.Address
        _emailStep.value = null
        _emailError.value = null
        if (!inCodeStep) viewModelScope.launch {
            try {
                container.account.abandonEmailChange()
            } catch (e: Exception) {
                Log.w("UnifyViewModel", "email abandon failed: ${e.message}")
            }
        }
    }

    fun closeTgCode() {
        _tgCode.value = null
    }

    fun closeUsernameEditor() {
        _usernameEditor.value = null
    }

    fun confirmRevokeDevice() {
        // The dialog is cleared before revoking, so a repeated confirm finds nothing and returns.
        val device = _deviceConfirm.value ?: return
        _deviceConfirm.value = null
        revokeDevice(device.id)
    }

    fun connect(askConsent: () -> Unit) {
        if (_connecting.value) return
        if (!container.sessions.isSignedIn()) {
            // No session to connect with: back to the login screen.
            resetTo(Screen.Login)
            return
        }
        // VPN consent is needed first; the caller asks for it.
        if (container.tunnel.needsConsent()) {
            // Returns without setting the connecting flag, so connect can be called again once
            // consent is granted.
            askConsent()
            return
        }
        // Set before launching so a second tap is rejected by the guard above until the attempt
        // finishes.
        _connecting.value = true
        Log.i("UnifyViewModel", "connect: tap accepted")
        TunnelState.onConnectRequested()
        viewModelScope.launch {
            val failure = withContext(Dispatchers.IO) {
                connectResult()
            }.exceptionOrNull()
            // Cleared after every attempt, success or failure, before the result is handled.
            _connecting.value = false
            // Fresh traffic baseline for this connection.
            resetTraffic()
            when (failure) {
                null -> {}
                is TunnelController.NeedsConsent -> askConsent()
                else -> {
                    // Falls back to the exception's class name when there is no message.
                    notify(if (failure is ApiException && failure.isClockSkew()) {
                        "Device clock is wrong."
                    } else {
                        failure.message ?: failure.javaClass.simpleName
                    })
                }
            }
        }
    }

    fun deleteAccount() {
        // The dialog closes before the request, whatever the outcome.
        _deleteConfirm.value = false
        viewModelScope.launch {
            try {
                container.account.deleteAccount()
            } catch (e: Exception) {
                // Nothing local is cleared when the deletion fails, so a retry is safe.
                Log.w("UnifyViewModel", "account delete failed: ${e.message}")
                notify("Could not delete the account. Try again.")
                return@launch
            }
            // Signing out happens only after the server deletion succeeded.
            signOut()
        }
    }

    fun disconnect() {
        viewModelScope.launch {
            container.tunnel.disconnect()
        }
    }

    val tunnel: TunnelController get() = container.tunnel

    /**
     * Any throwable from the engine yields an empty string instead of propagating.
     */
    val engineVersion: String
        get() = try { Engine.version() } catch (e: Throwable) { "" }

    /** Signed-in account's email, or "" when there is no session. */
    val accountEmail: String
        get() = container.sessions.session.value?.email ?: ""

    /** Signed-in account's user id, or "" when there is no session. */
    val accountUserId: String
        get() = container.sessions.session.value?.userId ?: ""

    fun dismissFlowNotice() {
        _flowNotice.value = null
    }

    fun dismissNotice() {
        _notice.value = null
    }

    /** The offer can be dismissed only while the update phase is idle or checking. */
    fun dismissUpdateOffer() {
        if (_updatePhase.value != UpdatePhase.Idle && _updatePhase.value != UpdatePhase.Checking) return
        _updateOffer.value = null
    }

    /** Push [screen] onto the back stack; Home resets it. History is capped at 12
     *  entries, keeping the base entry plus the 11 most recent. */
    fun go(screen: Screen) {
        if (screen == Screen.Home) {
            _stack.value = listOf(Screen.Home)
            return
        }
        val cur = _stack.value
        // Pushing the screen already on top is ignored, so repeated taps add no duplicate history.
        if (cur.lastOrNull() == screen) return
        val next = cur + screen
        // Keep the first entry plus the last 11; e.g. 13 entries become entry 1 followed by
        // entries 3 to 13, which is 12.
        _stack.value = if (next.size > 12) listOf(next.first()) + next.drop(next.size - 11) else next
    }

    /** Hide one curated service from the selectable list — remember it as excluded. */
    fun hideCuratedService(id: String) = updateSettings { curatedServiceHidden(id, it) }

    /** First domain of the catalog service a host belongs to, with a leading "*."
     *  dropped. Null for a blank host, no matching service, or no usable domain. */
    fun hostServiceDomain(host: String): String? {
        if (host.isBlank()) return null
        val ctx = getApplication<Application>()
        val entry = SplitCatalog.matchHost(SplitCatalog.all(ctx), host) ?: return null
        // "*.example.com" becomes "example.com". A value with no dot left is rejected and yields
        // null.
        return entry.domains?.firstOrNull()?.trim()?.removePrefix("*.")?.takeIf { it.contains('.') }
    }

    /** Display name of the catalog service behind a host, with user overrides applied. */
    fun hostServiceName(host: String): String? {
        if (host.isBlank()) return null
        val s = settings.value
        val ctx = getApplication<Application>()
        // Overrides are applied before matching, so a host is matched against the overridden
        // entry. When no override applies, the catalog entry is kept as is.
        val entry = SplitCatalog.matchHost(
            SplitCatalog.all(ctx).map { e -> SplitCatalog.withOverride(e, s.splitOverrides[e.id]) ?: e },
            host,
        )
        return entry?.displayName
    }

    /** Request a Telegram link code for the account; on failure, show a notice. */
    fun linkTelegram() {
        viewModelScope.launch {
            try {
                _tgCode.value = container.account.telegramLinkCode()
            } catch (e: Exception) {
                Log.warn("UnifyViewModel", "tg link code failed: ", e)
                // The link code stays unchanged on failure; only the notice is set.
                notify("Could not get a link code. Try again.")
            }
        }
    }

    /** Pull the Configure catalog (hosts + which are allowed). No-op once loaded
     *  unless [force]. */
    fun loadConfigure(force: Boolean = false) {
        if (_configure.value.loaded && !force) return
        viewModelScope.launch {
            try {
                val cfg = container.configure.load()
                val hosts = cfg.hosts.map { it.host }.toSet()
                // An empty allowed set from the server means every host is allowed. Otherwise
                // allowed hosts missing from the catalog are dropped by the intersection.
                val allowed = if (cfg.allowed.isNotEmpty()) cfg.allowed.intersect(hosts) else hosts
                _configure.value = _configure.value.copy(
                    hosts = cfg.hosts, selected = allowed,
                    loaded = true, loadFailed = false)
            } catch (e: Exception) {
                Log.warn("UnifyViewModel", "configure load failed: ", e)
                // Keep a previous good list; only surface the error if nothing loaded.
                _configure.value = _configure.value.copy(loadFailed = _configure.value.hosts.isEmpty())
            }
        }
    }

    /** Enumerate installed apps. [force] re-queries even if the list is already populated. */
    fun loadInstalledApps(force: Boolean = false) {
        // While the loading flag is set, further calls return at once.
        if (_appsLoading.value) return
        // A populated list is reused unless the warm flag is set or the caller forces a reload.
        if (_installedApps.value.isNotEmpty() && !appsAreWarm && !force) return
        val have = _installedApps.value.isNotEmpty()
        // The loading flag is raised only for a first load. A refresh of a populated list keeps
        // showing the old entries without a spinner.
        if (_installedApps.value.isEmpty()) _appsLoading.value = true
        viewModelScope.launch {
            try {
                val list = InstalledApps.load(getApplication())
                // An empty result never replaces a list that was already populated; it is stored
                // only when nothing was there before.
                if (list.isNotEmpty() || !have) _installedApps.value = list
                // Prefill the icon cache at 24dp.
                if (list.isNotEmpty()) {
                    // The warm flag is cleared only after a non-empty load, so a failed or empty
                    // reload leaves the next call free to retry.
                    appsAreWarm = false
                    val ctx = getApplication<Application>()
                    // Icons are sized in pixels; e.g. a density of 2.75 gives 66 px, truncated
                    // toward zero.
                    val px = (24f * ctx.resources.displayMetrics.density).toInt()
                    warmIconCache(ctx, list.map { it.packageName }, px)
                    // Publishing runs on the IO dispatcher so it stays off the main thread.
                    withContext(Dispatchers.IO) {
                        AppViewModelWarmAppsSave(this@AppViewModel, list)(this)
                    }
                }
            } finally { _appsLoading.value = false }
        }
    }

    /**
     * Called when the app returns to the foreground. If an install is pending but its
     * session is no longer alive, drops back to [UpdatePhase.Idle].
     */
    fun onAppResumed() {
        // With no install session recorded there is nothing to check, whatever the phase says.
        val session = installSession ?: return
        if (_updatePhase.value != UpdatePhase.Installing) return
        viewModelScope.launch {
            // The phase is read again after the wait because it may have moved on in the meantime.
            // Only a session that still reads as Installing and is no longer alive drops back to
            // Idle.
            delay(600)
            if (_updatePhase.value == UpdatePhase.Installing &&
                !UpdateInstaller.sessionAlive(getApplication<Application>(), session)
            ) {
                installSession = null
                _updatePhase.value = UpdatePhase.Idle
            }
        }
    }

    /**
     * Routes a deep link: the Telegram sign-in hand-off, else the OAuth callback.
     */
    fun onAuthCallback(uri: Uri) {
        // The Telegram hand-off is checked first, so a link carrying "tg" never reaches the OAuth
        // handling, even if it also has a code.
        val ott = uri.getQueryParameter("tg")
        if (ott != null) {
            exchangeTelegram(ott)
            return
        }
        if (uri.getQueryParameter("tg_error") != null) {
            update(_login) { it.copy(busy = false, errorKey = "login_failed") }
            return
        }

        val code = uri.getQueryParameter("code")
        val errorDescription =
            uri.getQueryParameter("error_description") ?: uri.getQueryParameter("error")
        // The verifier is read once, so both the check and the launched exchange use the same
        // value.
        val pkce = pendingPkce

        // The branch order matters. A non-blank code with a pending verifier is exchanged even
        // when an error parameter is also present.
        when {
            pkce != null && !code.isNullOrBlank() -> {
                update(_login) { it.copy(busy = true, errorKey = null) }
                viewModelScope.launch { authCallbackExchange(code, pkce) }
            }
            // A code with no verifier and no error changes nothing, so the busy flag and any error
            // are left as they are.
            errorDescription == null && !code.isNullOrBlank() -> {
                // A code without a pending verifier: nothing to exchange here.
            }
            else -> {
                // This covers a missing or blank code, and any error parameter without a usable
                // code. Each of these clears busy and shows the generic failure.
                update(_login) { it.copy(busy = false, errorKey = "login_failed") }
            }
        }
    }

    /**
     * Editing the code clears any earlier error, and so does editing the email below.
     */
    fun onCodeChange(value: String) = update(_login) { it.copy(code = value, errorKey = null) }

    fun onConfigureQuery(query: String) { _configure.value = _configure.value.copy(query = query) }

    fun onEmailChange(value: String) = update(_login) { it.copy(email = value, errorKey = null) }

    /** Opens the email editor at the address step. */
    fun openEmailEditor() {
        _emailError.value = null
        _emailStep.value = EmailStep.Address()
    }

    /** Writes the typed draft into whichever email step is open. */
    fun onEmailDraft(value: String) {
        _emailError.value = null
        // When no email step is open the draft is dropped and the step stays null.
        _emailStep.value = when (val step = _emailStep.value) {
            is EmailStep.Address -> step.copy(draft = value)
            is EmailStep.CurrentCode -> step.copy(draft = value)
            is EmailStep.NewCode -> step.copy(draft = value)
            null -> null
        }
    }

    fun openUsernameEditor() {
        _usernameEditor.value = _me.value.username
    }

    fun onUsernameDraft(value: String) { _usernameEditor.value = value }

    /** A tapped card opens on the connection it shows. */
    fun openConnection(connectionId: Long) {
        openConnectionId = connectionId
        // Resetting the closed time means a reopened card does not keep the previous connection's
        // close time.
        openConnectionClosedAt = 0L
        // This is null when the id is not in the current list.
        openConnectionLast = _connections.value.firstOrNull { it.id == connectionId }
    }

    fun openDeleteConfirm() { _deleteConfirm.value = true }

    /**
     * Builds the split-tunnel plan for one connection from the global split settings.
     */
    fun planFor(connection: LiveConnection): SplitPlan {
        // Settings are read once, so every part of the plan is built from the same snapshot.
        val s = settings.value
        val appContext = getApplication<Application>()
        return planForFlow(
            connection = connection,
            ownPackage = appContext.packageName,
            wholeAppPackages = s.splitApps,
            domainRules = s.activeBypassDomains(),
            groupDomains = SplitCatalog.activeDomains(
                appContext, true, s.splitCategories, s.splitServices,
                emptySet(), s.splitOverrides, s.splitGroupDomains,
            ).toSet(),
            appLabel = { planForLabel(this, it) },
            domainLabel = ::planForDomain,
            domainGroupOf = { planForGroup(this, it) },
            serviceOf = ::planForDormantService,
            bypassForDomain = ::planForBypassSource,
            bypassForIp = ::planForIpSource,
            ipGroupOf = ::planForDisabledGroup,
        )
    }

    /** Reconnects only if the tunnel is disconnected. */
    fun reconnectAfterTakeover(prepare: () -> Unit) {
        // Any phase other than DISCONNECTED, including a connect in progress, leaves the tunnel
        // alone.
        if (TunnelState.phase.value != TunnelState.Phase.DISCONNECTED) return
        connect(prepare)
    }

    /** Refreshes account data; each piece fails on its own without stopping the rest. */
    suspend fun refreshAccount() {
        // When signed out, all account state keeps its current values.
        if (!container.sessions.isSignedIn()) return
        // Each fetch has its own try, so for example a failed devices call still lets the
        // subscription URL and referral refresh. A failed piece keeps its previous value.
        try {
            _me.value = container.account.me()
        } catch (e: Exception) {
            Log.error(TAG, "me refresh failed: ", e)
        }
        try {
            _trial.value = container.account.trial()
        } catch (e: Exception) {
            Log.error(TAG, "trial refresh failed: ", e)
        }
        try {
            _devices.value = container.account.devices()
        } catch (e: Exception) {
            Log.error(TAG, "devices refresh failed: ", e)
        }
        refreshTelegram()
        try {
            _subUrl.value = container.account.subscriptionUrl()
        } catch (e: Exception) {
            Log.error(TAG, "sub url failed: ", e)
        }
        try {
            _referral.value = container.referrals.fetch()
        } catch (e: Exception) {
            Log.error(TAG, "referral refresh failed: ", e)
        }
    }

    /**
     * Each early return leaves the rows as they were, and a fleet failure or empty fleet list
     * keeps the rows built from the feed with the older cache.
     */
    suspend fun refreshServers(force: Boolean) {
        if (!container.sessions.isSignedIn()) return
        val feed = try {
            container.subscriptions.entries(force)
        } catch (e: Exception) {
            Log.w("UnifyViewModel", "server refresh failed: ${e.javaClass.simpleName}")
            return
        }
        // Show the subscription rows right away, then again once fleet data is in.
        _rows.value = buildRows(feed.entries, fleetCache)
        val servers = try {
            container.fleet.servers()
        } catch (e: Exception) {
            Log.w("UnifyViewModel", "fleet refresh failed: ${e.javaClass.simpleName}")
            return
        }
        if (servers.isEmpty()) return
        // Only a non-empty fleet list replaces the cache, so one empty reply never clears the
        // known servers.
        fleetCache = servers
        _rows.value = buildRows(feed.entries, servers)
        // A failure here is only logged and does not undo the rows already published.
        runCatching { container.tunnel.onFleetRefreshed() }.exceptionOrNull()?.let { e ->
            Log.w("UnifyViewModel", "media roster apply failed: ${e.javaClass.simpleName}")
        }
    }

    fun removeDomainGroup(id: String) {
        updateSettings { it.withoutDomainGroup(id) }
        groupCandidateAcc.remove(id)
    }

    fun removeFlowFromSplit(connection: LiveConnection) {
        // Only an existing plan carries a source; anything else posts a failure notice with an
        // empty name.
        val source = (planFor(connection) as? SplitPlan.Exists)?.source
        if (source == null) {
            _flowNotice.value = FlowNotice("action_failed", "", false)
            return
        }
        updateSettings { it.withoutBypass(source) }
        _flowNotice.value = FlowNotice("removed_from_split", nameOf(source), true)
    }

    fun removeSplitDomain(domain: String) {
        updateSettings { it.withoutSplitDomain(domain) }
    }

    fun renameSource(source: RuleSource, name: String) {
        val trimmed = name.trim()
        // A name that is blank after trimming is ignored and the old name stays.
        if (trimmed.isEmpty()) return
        updateSettings { renameSourceUpdate(source, trimmed, it) }
    }

    fun resendCode() {
        val email = _login.value.email
        if (email.isBlank()) return
        update(_login) { it.copy(busy = true, errorKey = null) }
        viewModelScope.launch { resendCodeEffect(email) }
    }

    fun resetSourceRules(service: RuleSource.Service) {
        updateSettings { resetSourceRulesUpdate(service, it) }
        // Service rules can feed both candidate maps, so both entries are dropped.
        candidateAcc.remove(service.id)
        groupCandidateAcc.remove(service.id)
    }

    fun resetSplitApp(packageName: String) {
        updateSettings { resetSplitAppUpdate(packageName, it) }
        candidateAcc.remove(packageName)
    }

    fun resetTraffic() {
        sampler.reset()
        _traffic.value = TrafficState()
    }

    fun rotateSubUrl() {
        viewModelScope.launch {
            try {
                // On failure the previous link stays in place.
                _subUrl.value = container.account.rotateSubscriptionUrl()
            } catch (e: Exception) {
                Log.w("UnifyViewModel", "sub rotate failed: ${e.javaClass.simpleName}")
                notify("Could not rotate the link. Try again.")
            }
        }
    }

    fun saveConfigure() {
        val st = _configure.value
        if (!st.canSave) return
        _configure.value = st.copy(saving = true)
        // The launched save uses the snapshot taken before it started, not edits made while
        // saving.
        viewModelScope.launch {
            try {
                container.configure.save(st.selected, st.allSelected)
                notify("Saved \u2014 refresh in your client.", false)
            } catch (e: Exception) {
                Log.w("UnifyViewModel", "configure save failed: ${e.javaClass.simpleName}")
                notify("Could not save. Try again.")
            } finally {
                // Copies the current state rather than the snapshot so edits made during the save
                // are kept.
                _configure.value = _configure.value.copy(saving = false)
            }
        }
    }

    fun saveCuratedService(id: String, name: String, domains: List<String>) {
        updateSettings { saveCuratedServiceUpdate(name, domains, id, it) }
    }

    fun saveDomainGroup(id: String?, name: String, entries: List<String>, enabled: Boolean = true) {
        // Each entry lands in exactly one list; IP rules are de-duplicated, plain domains are not.
        if (entries.isEmpty()) return
        // Entries that parse as IP rules are kept apart from plain domains.
        val ips = entries.mapNotNull { IpRules.normalise(it) }.distinct()
        val domains = entries.filter { IpRules.normalise(it) == null }
        updateSettings { saveDomainGroupUpdate(id, name, domains, ips, enabled, it) }
    }

    fun saveSourceRules(source: RuleSource, rules: List<String>, accepted: List<String>) {
        updateSettings { saveSourceRulesUpdate(source, rules, accepted, it) }
        for (domain in accepted) {
            forgetCandidate(source.id, domain)
        }
    }

    fun setLanguage(lang: String) {
        container.settings.update { it.copy(language = lang) }
        // Bumped even when the language is unchanged, so observers always get a new value.
        _localeEpoch.value++
    }

    fun setSplitDomainEnabled(id: String, enabled: Boolean) =
        updateSettings { it.withSplitDomainEnabled(id, enabled) }

    /**
     * Applies the name locally first, then saves it and re-reads the account. A blank or unchanged
     * draft only closes the editor.
     */
    fun saveUsername() {
        val draft = _usernameEditor.value?.trim() ?: return
        _usernameEditor.value = null
        // The editor is already closed at this point, so a rejected draft is discarded as well.
        if (draft.isEmpty() || draft == _me.value.username) return
        val previous = _me.value.username
        _me.value = _me.value.copy(username = draft)
        viewModelScope.launch {
            try {
                container.account.setUsername(draft)
            } catch (e: Exception) {
                Log.w("UnifyViewModel", "username save failed: ${e.message}")
                _me.value = _me.value.copy(username = previous)
                notify("Could not save the name. Try again.")
            }
            // A failed refresh keeps the locally set name.
            try {
                _me.value = container.account.me()
            } catch (e: Exception) {
            }
        }
    }

    fun selectAuto() {
        container.settings.update { selectAutoUpdate(it) }
        resetTo(Screen.Home)
    }

    fun selectLeg(tag: String) {
        // An unknown tag does nothing. The selection is pinned by row name even when no leg can be
        // switched to.
        val row = _rows.value.firstOrNull { it.tag == tag } ?: return
        container.settings.update { selectLegUpdate(row, it) }

        val legs = container.tunnel.legs.value
        val target = ConnectPolicy.legForHost(legs, row.host, container.settings.settings.value.protocol)?.tag
            // Without a leg for the host, use the tag itself if a leg already carries it.
            ?: if (legs.any { it.tag == tag }) tag else null

        target?.let {
            // A failed switch is shown as a notice, and the screen still returns home.
            container.tunnel.switchTo(it).onFailure { e -> e.message?.let { notify(it) } }
        }
        resetTo(Screen.Home)
    }

    fun selectTor() {
        container.settings.update { selectTorUpdate(it) }
        resetTo(Screen.Home)
    }

    /** The catalog entry with this id as a rule source, or null if there is none. */
    fun serviceSource(id: String): RuleSource.Service? {
        val entry = SplitCatalog.domainEntries(getApplication<Application>()).firstOrNull { it.id == id }
        return entry?.let { RuleSource.Service(id, it.domains) }
    }

    fun setAgreed(agreed: Boolean) {
        update(_login) { setAgreedUpdate(agreed, it) }
    }

    fun setAutoUpdate(enabled: Boolean) = updateSettings { it.copy(autoUpdate = enabled) }

    fun setDomainGroupEnabled(name: String, enabled: Boolean) {
        updateSettings { setDomainGroupEnabledUpdate(name, enabled, it) }
    }

    fun clearPendingPlan() {
        _pendingPlan.value = null
    }

    /** Keeps the order that the checkout opened for the pending plan, for [recheckPendingOrder]. */
    fun onPlanOrderCreated(order: OnchainRepository.Order) {
        pendingOrder = order
    }

    /** Polls the pending plan's order once; a paid order clears the pending plan. */
    fun recheckPendingOrder() {
        val order = pendingOrder ?: return
        viewModelScope.launch {
            // A failed poll leaves the plan pending, as an unpaid one does.
            val status = runCatching { OnchainRepository(container.api).poll(order.orderId) }.getOrNull()
            if (status is OnchainRepository.Status.Paid) clearPendingPlan()
        }
    }

    fun setPendingPlan(planId: String) {
        _pendingPlan.value = planId
    }

    fun showNotice(text: String, critical: Boolean) {
        notify(text, critical)
    }

    fun signOut() {
        viewModelScope.launch {
            // The tunnel is torn down before the session is signed out. After that, every cached
            // account value is reset.
            container.tunnel.disconnect()
            container.auth.signOut()
            container.api.forgetHmacKey()
            _rows.value = emptyList()
            _trial.value = AccountRepository.Trial()
            _me.value = AccountRepository.Account()
            _referral.value = ReferralRepository.State()
            _devices.value = null
            _subUrl.value = ""
            _telegram.value = AccountRepository.TelegramLink()
            _tgCode.value = null
            _pings.value = emptyMap()
            _installedApps.value = emptyList()
            appsAreWarm = false
            fleetCache = emptyList()
            // Stored signed-out state is cleared off the main thread. The login screen is shown
            // only after this finishes.
            withContext(Dispatchers.IO) {
                container.clearSignedOutState()
            }
            resetTo(Screen.Login)
        }
    }

    /**
     * Counts every caller even when polling already runs, but only one polling job is ever
     * started.
     */
    fun startConnectionPolling() {
        connectionWatchers++
        if (connectionsJob != null) return

        connectionsJob = viewModelScope.launch { pollConnections(this@AppViewModel) }
    }

    fun startGoogle(): String {
        val p = AuthRepository.Pkce.generate()
        // Kept for the sign-in callback. A later call replaces an earlier verifier.
        pendingPkce = p
        update(_login) { it.copy(busy = true, errorKey = null) }
        return container.auth.googleAuthorizeUrl(p)
    }

    fun startProtocolWatcher() {
        if (protocolWatchJob != null) return
        // The tunnel reads the preference from the settings; a change moves the live tunnel to the
        // selected host's leg for it (ProtocolWatcherCollector).
        protocolWatchJob = watchProtocolPreference()
    }

    fun startSettingsWatcher() {
        if (settingsWatchJob != null) return

        settingsWatchJob = viewModelScope.launch {
            // A change of a field that needs a restart re-applies the tunnel once the edits settle.
            launch {
                SettingsRestartFlow(container.settings.settings, this@AppViewModel)
                    .distinctUntilChanged()
                    .drop(1)
                    .debounce(SETTINGS_APPLY_DEBOUNCE_MS)
                    .collect(SettingsReapplyCollector(this@AppViewModel))
            }
            // A kill-switch value is passed to the tunnel only when it changes.
            container.settings.settings
                .map { it.killSwitch }
                .distinctUntilChanged()
                .collect { killSwitch ->
                    container.tunnel.setKillSwitch(killSwitch)
                }
        }
    }

    /**
     * Samples once a second and keeps the last 40 readings per direction, which is about 40
     * seconds of history while connected.
     */
    fun startTrafficPolling() {
        if (trafficJob != null) return
        trafficJob = viewModelScope.launch {
            while (true) {
                val s = sampler.sample()
                if (tunnelPhase.value == TunnelState.Phase.CONNECTED) {
                    val cur = _traffic.value
                    _traffic.value = TrafficState(
                        (cur.downBuf + s.downBps).takeLast(40),
                        (cur.upBuf + s.upBps).takeLast(40),
                        s.downBps,
                        s.upBps,
                        s.downTotal,
                        s.upTotal,
                    )
                } else if (_traffic.value != TrafficState()) {
                    // Any phase other than connected clears the history. The check above skips
                    // replacing a state that is already empty.
                    _traffic.value = TrafficState()
                }
                delay(1000)
            }
        }
    }

    fun startUpdate() {
        val offer = _updateOffer.value ?: return
        val context = getApplication<Application>()
        // A download may only start from Idle.
        if (_updatePhase.value != UpdatePhase.Idle) return
        // Set before launching, so a second call made right away sees a phase that is not Idle and
        // returns.
        _updatePhase.value = UpdatePhase.Downloading(0)
        viewModelScope.launch {
            startUpdateDownload(context, offer)
        }
    }

    /** Blocked count and bytes saved. */
    data class BlockState(val blocked: Long = 0, val savedBytes: Long = 0)

    /** Release one connection-polling ref; the last release stops polling. */
    fun stopConnectionPolling() {
        // Reference count of polling users, clamped at zero so an extra stop cannot drive it
        // negative and leave the next start needing two stops.
        connectionWatchers = (connectionWatchers - 1).coerceAtLeast(0)
        // Other watchers remain, so polling continues.
        if (connectionWatchers > 0) return
        // Reset so the next polling session starts with the flag cleared.
        loggedFlowBytes = false
        connectionsJob?.cancel()
        connectionsJob = null
    }

    fun submitCode() {
        val s = _login.value
        // Only a complete 6-character code is sent, and not while a check is already running.
        if (s.code.length != 6 || s.busy) return
        update(_login) { it.copy(busy = true, errorKey = null) }
        viewModelScope.launch { SubmitCodeAction(this@AppViewModel, s)() }
    }

    fun submitEmail() {
        val email = _login.value.email.trim()
        val error = when {
            email.isEmpty() -> "email_required"
            // The address is checked against 254 characters after trimming.
            email.length > 254 -> "email_too_long"
            !EMAIL.matches(email) -> "email_invalid"
            else -> null
        }
        if (error != null) {
            update(_login) { it.copy(errorKey = error) }
            return
        }
        update(_login) { it.copy(busy = true, errorKey = null) }
        viewModelScope.launch { SubmitEmailAction(this@AppViewModel, email)() }
    }

    /** Advances the email change by one step: new address, then the current and the new address's codes. */
    fun submitEmailStep(currentEmail: String, lang: String) {
        val step = _emailStep.value ?: return
        // Ignores taps while a step is still in flight.
        if (_emailBusy.value) return
        viewModelScope.launch {
            _emailBusy.value = true
            _emailError.value = null
            try {
                when (step) {
                    is EmailStep.Address -> {
                        val next = step.draft.trim().lowercase()
                        if (
                            next.isEmpty() ||
                            !next.contains("@")
                        ) {
                            _emailError.value = "invalid_email"
                            return@launch
                        }
                        if (next == currentEmail.trim().lowercase()) {
                            _emailError.value = "same_email"
                            return@launch
                        }
                        val otp = container.account.beginEmailChange(next, lang)
                        // The request id from each call is carried into the next step.
                        _emailStep.value = EmailStep.CurrentCode(sentTo = otp)
                    }
                    is EmailStep.CurrentCode -> {
                        val otp = container.account
                            .verifyCurrentEmailCode(step.draft.trim(), lang)
                        _emailStep.value = EmailStep.NewCode(sentTo = otp)
                    }
                    is EmailStep.NewCode -> {
                        val email = container.account.verifyNewEmailCode(step.draft.trim())
                        // The session keeps the new address, which the Account page shows.
                        container.sessions.session.value?.let { container.sessions.save(it.copy(email = email)) }
                        // Null ends the email-change flow.
                        _emailStep.value = null
                        refreshAccount()
                    }
                }
            } catch (e: Exception) {
                onEmailFailure(e)
            } finally {
                // Runs also on the early returns for a bad or unchanged address, so the busy flag
                // is always cleared.
                _emailBusy.value = false
            }
        }
    }

    fun telegramLoginUrl(): String {
        // Clears any code-entry progress before switching to Telegram login.
        update(_login) {
            it.copy(
                code = "",
                errorKey = null,
                busy = false,
            )
        }
        return container.auth.telegramLoginUrl()
    }

    fun toggleConfigureAll() {
        val s = _configure.value
        val all = s.hosts.map { it.host }.toSet()
        // When all hosts are selected this clears the selection; otherwise it selects every host.
        _configure.value = s.copy(selected = if (s.allSelected) emptySet() else all)
    }

    fun toggleConfigureHost(host: String) {
        val s = _configure.value
        val next = s.selected.toMutableSet()
        // remove() returns false when the host is absent, so this toggles it.
        if (!next.remove(host)) next.add(host)
        _configure.value = s.copy(selected = next)
    }

    fun toggleSplitApp(pkg: String) = updateSettings { s ->
        s.copy(splitApps = if (pkg in s.splitApps) s.splitApps - pkg else s.splitApps + pkg)
    }

    fun toggleSplitTunneling() = updateSettings { it.copy(splitTunneling = !it.splitTunneling) }

    fun toggleSplitService(id: String) = updateSettings { s ->
        s.copy(splitServices = if (id in s.splitServices) s.splitServices - id else s.splitServices + id)
    }

    fun toggleSplitCategory(category: String) {
        // Read before the update so gaming apps are added only when the category is being turned
        // on.
        val adding = category !in settings.value.splitCategories
        updateSettings { s ->
            s.copy(
                splitCategories = if (category in s.splitCategories) s.splitCategories - category
                else s.splitCategories + category,
            )
        }
        if (category == "gaming" && adding) viewModelScope.launch { addGamingApps() }
    }

    fun unhideCuratedService(category: String) =
        updateSettings { s ->
            val next = (s.splitOverrides[category] ?: SettingsStore.CuratedOverride()).copy(hidden = false)
            s.copy(splitOverrides = if (next.isEmpty()) s.splitOverrides - category else s.splitOverrides + (category to next))
        }

    fun unlinkTelegram() {
        viewModelScope.launch {
            try {
                container.account.telegramUnlink()
            } catch (e: Exception) {
                Log.error("UnifyViewModel", "tg unlink failed: ", e)
            }
            // Runs even when unlinking failed.
            refreshTelegram()
        }
    }

    /** Read-modify-write the settings store. */
    fun updateSettings(transform: (SettingsStore.Settings) -> SettingsStore.Settings) {
        container.settings.update(transform)
    }

    /** Runs the warm-up pings once; later calls do nothing. */
    fun warmNow() {
        if (warmed) return
        // Set before the pings, so a failed warm-up is not retried.
        warmed = true
        try {
            warmPings()
        } catch (_: Throwable) { /* best-effort */ }
    }

    /** Screen routing: the top-level screens, with [Settings] carrying its sub-page. */
    sealed interface Screen {
        data object Login : Screen; data object Home : Screen; data object ServerList : Screen
        data class Settings(val page: SettingsScreen) : Screen
    }

    /** 配置頁狀態：可選 [hosts] 清單、已勾選的 [selected] 與篩選字串 [query]。 */
    data class ConfigureState(
        val hosts: List<ConfigureRepository.Host> = emptyList(),
        val selected: Set<String> = emptySet(),   // 已勾選的 host
        val query: String = "",                   // filter string（label / host 子串、不分大小寫）
        val loaded: Boolean = false,              // 清單已載入（供按鈕 gate）
        val loadFailed: Boolean = false,          // 清單載入失敗
        val saving: Boolean = false,
    ) {
        /**
         * Only the sizes are compared, so this holds only while [selected] contains nothing but
         * hosts from [hosts]. An empty list never counts as all selected.
         */
        val allSelected: Boolean get() = hosts.isNotEmpty() && selected.size == hosts.size
        /**
         * Saving stays blocked until the list has loaded and at least one host is ticked, and also
         * while a save is running, so a second tap cannot start another one.
         */
        val canSave: Boolean get() = loaded && hosts.isNotEmpty() && selected.isNotEmpty() && !saving
        /** [query] 去頭尾空白後比對 label 或 host 子串、不分大小寫（空即全顯）。 */
        val filtered: List<ConfigureRepository.Host> get() {
            // Trimming comes before matching, so a query of "  Tok " matches the label "Tokyo".
            val q = query.trim().lowercase()
            if (q.isEmpty()) return hosts
            return hosts.filter { it.label.lowercase().contains(q) || it.host.lowercase().contains(q) }
        }
    }

    /** Email flow steps: entering an address, then entering a code that was
     *  sent to [CurrentCode.sentTo] or [NewCode.sentTo]. */
    sealed interface EmailStep {
        data class Address(val draft: String = "") : EmailStep
        /**
         * The draft starts empty, but the address the code went to must always be supplied.
         */
        data class CurrentCode(val draft: String = "", val sentTo: String) : EmailStep
        data class NewCode(val draft: String = "", val sentTo: String) : EmailStep
    }

    /** A notice with a message [key], a [name], and whether it reports success ([ok]). */
    data class FlowNotice(val key: String, val name: String, val ok: Boolean)

    /** Traffic graph samples (down / up) with current rates and session totals. */
    data class TrafficState(
        val downBuf: List<Long> = emptyList(),
        val upBuf: List<Long> = emptyList(),
        val downBps: Long = 0L,
        val upBps: Long = 0L,
        val downTotal: Long = 0L,
        val upTotal: Long = 0L,
    )

    /** Progress of an app update. */
    sealed interface UpdatePhase {
        data object Idle : UpdatePhase
        data object Checking : UpdatePhase
        data class Downloading(val percent: Int) : UpdatePhase
        data object Installing : UpdatePhase
    }

    internal companion object {
        const val CONNECTION_IDLE_POLL_MS = 1_000L
        const val EMAIL_FAILED = "email_change_failed"
        const val EMAIL_INVALID = "invalid_email"
        const val EMAIL_SAME = "same_email"
        const val IP_EVERY_N_PINGS = 6
        private const val MAX_STACK = 12
        const val PHASE_POLL_MS = 250L
        const val PING_INTERVAL_MS = 5_000L
        const val ROWS_WAIT_POLL_MS = 50L
        const val ROWS_WAIT_TIMEOUT_MS = 5_000L
        const val SETTINGS_APPLY_DEBOUNCE_MS = 500L
        const val TAG = "UnifyViewModel"
        const val TRAFFIC_HISTORY = 40
        const val TUNNEL_PING_HOST = "1.1.1.1"
        const val TUNNEL_PING_PORT = 443

        val EMAIL = Regex("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$")

        private fun onAuthCallbackLambda1(state: LoginState): LoginState =
            state.copy(busy = false, errorKey = "telegram_failed")

        private fun onAuthCallbackLambda2(state: LoginState): LoginState =
            state.copy(busy = false, errorKey = "google_failed")

        private fun onAuthCallbackLambda3(state: LoginState): LoginState =
            state.copy(busy = true, errorKey = null)

        private fun onCodeChangeLambda0(it: String, state: LoginState): LoginState =
            state.copy(code = it, errorKey = null)

        private fun onEmailChangeLambda0(it: String, state: LoginState): LoginState =
            state.copy(email = it, errorKey = null)
    }
}
