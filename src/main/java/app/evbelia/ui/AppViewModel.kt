package app.evbelia.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.evbelia.data.AccountRepository
import app.evbelia.data.AppContainer
import app.evbelia.data.Connectivity
import app.evbelia.data.FleetRepository
import app.evbelia.data.LiveConnection
import app.evbelia.data.ReferralRepository
import app.evbelia.data.TrafficSampler
import app.evbelia.data.UpdateRepository
import app.evbelia.data.UpdateStatusReceiver
import app.evbelia.data.auth.AuthRepository
import app.evbelia.ui.screens.LoginState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.ConnBytes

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

    private var openConnectionClosedAt = 0L
    private var openConnectionId = 0L
    private var openConnectionLast: LiveConnection? = null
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
    private val tunnelPhase = container.tunnel.phase
    private val selectedLeg = container.tunnel.selected

    private val _stack = MutableStateFlow<List<Screen>>(listOf(Screen.Home))
    /**
     * The stack starts with Home and last() throws on an empty list, so every pop must leave at
     * least one entry.
     */
    val screen: StateFlow<Screen> = _stack.map { it.last() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Screen.Home)

    internal val _login = MutableStateFlow(LoginState())
    val login: StateFlow<LoginState> = _login.asStateFlow()

    /** Server rows; starts empty. */
    private val _rows = MutableStateFlow<List<LeafRow>>(emptyList())
    val rows: StateFlow<List<LeafRow>> = _rows.asStateFlow()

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
    private val online: StateFlow<Boolean> =
        Connectivity.online(application).stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** null until loaded; otherwise the account's devices. */
    private val _devices = MutableStateFlow<List<AccountRepository.Device>?>(null)
    val devices: StateFlow<List<AccountRepository.Device>?> = _devices.asStateFlow()

    /** Latest ping per server. */
    private val _pings = MutableStateFlow<Map<String, Int?>>(emptyMap())
    val pings: StateFlow<Map<String, Int?>> = _pings.asStateFlow()

    /** Tag of the row pinned at the top of the list. */
    val pinnedRowTag: StateFlow<String?> = combine(container.settings.settings, _rows) { s, rows ->
        if (s.onion.enabled) return@combine LeafRow.TOR_TAG
        // The first row that yields a tag for these settings is the one pinned; when none does,
        // Fastest is pinned. This flow stays null only until the first combine runs.
        val live = rows.find { it.tagFor(s) != null }
        live?.tagFor(s) ?: LeafRow.FASTEST_TAG
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Tag of the row that is live right now or being connected. */
    val activeRowTag: StateFlow<String?> = combine(
        container.tunnel.selected, container.tunnel.legs, _rows, container.tunnel.phase,
    ) { sel, legs, rows, phase ->
        if (phase is TunnelState.Idle || phase is TunnelState.Error) return@combine null
        // Tor is matched by the literal selection "tor" before any leg lookup, so it wins even
        // when no leg is running.
        if (sel == "tor") return@combine LeafRow.TOR_TAG
        // A chosen server may be recorded under either the leg's label or its id, so both are
        // tried.
        val leg = if (sel != null)
            legs.find { it.label == sel || it.id == sel }
        else legs.find {
            // With no explicit choice, the first leg in Running, Connecting or Handshaking counts
            // as active; legs in other phases are skipped.
            it.phase is TunnelState.Running ||
                it.phase is TunnelState.Connecting ||
                it.phase is TunnelState.Handshaking
        }
        when {
            // Having no leg yet while the tunnel is past Idle means the automatic pick is still
            // resolving, so the Fastest row stands in.
            leg == null -> LeafRow.FASTEST_TAG
            // Settings are read as a current value, not combined, so a settings change alone does
            // not re-run this block.
            sel != null -> rows.find { it.id == leg.label }?.tagFor(settings.value)
            else -> rows.find { r -> r.srvCode?.let(UnifyCore::legidFor) == leg.id }
                ?.tagFor(settings.value)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _localeEpoch = MutableStateFlow(0)
    val localeEpoch: StateFlow<Int> = _localeEpoch.asStateFlow()

    /** Non-null while a device confirmation is shown. */
    private val _deviceConfirm = MutableStateFlow<DeviceCardPayload?>(null)
    val deviceConfirm: StateFlow<DeviceCardPayload?> = _deviceConfirm.asStateFlow()

    private val _emailStep = MutableStateFlow<String?>(null)
    val emailStep: StateFlow<String?> = _emailStep.asStateFlow()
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
    private val _installedApps = MutableStateFlow<List<SplitRuleEngine.InstalledApp>>(emptyList())
    val installedApps: StateFlow<List<SplitRuleEngine.InstalledApp>> = _installedApps.asStateFlow()
    private val _appsLoading = MutableStateFlow(false)
    val appsLoading: StateFlow<Boolean> = _appsLoading.asStateFlow()

    /**
     * Starts as "yearly" rather than null, so a plan is preselected before the user picks one.
     */
    private val _pendingPlan = MutableStateFlow<String?>("yearly")
    val pendingPlan: StateFlow<String?> = _pendingPlan.asStateFlow()

    private val _traffic = MutableStateFlow(TrafficState())
    val traffic: StateFlow<TrafficState> = _traffic.asStateFlow()
    private val sampler = TrafficSampler()
    internal val _blockStats = MutableStateFlow(BlockState())
    private val blockStats: StateFlow<BlockState> = _blockStats.asStateFlow()

    /** Last observed byte counts per connection id. */
    internal var lastConnBytes: Map<Long, ConnBytes> = emptyMap()
    internal val _connections = MutableStateFlow<List<Conn>>(emptyList())
    val connections: StateFlow<List<Conn>> = _connections.asStateFlow()

    internal var lastConnPollMs: Long = 0L
    internal var loggedFlowBytes = false

    // ---------- candidate accumulators ----------

    /** domain -> countries collected for it. */
    private val candidateAcc: LinkedHashMap<String, MutableSet<String>> = LinkedHashMap()

    /** Domain group -> countries collected for it. */
    private val groupCandidateAcc: LinkedHashMap<String, MutableSet<String>> = LinkedHashMap()

    private val _flowNotice = MutableStateFlow<String?>(null)
    val flowNotice: StateFlow<String?> = _flowNotice.asStateFlow()

    /** True while the delete-account confirmation is shown. */
    private val _deleteConfirm = MutableStateFlow(false)
    val deleteConfirm: StateFlow<Boolean> = _deleteConfirm.asStateFlow()

    private val _usernameEditor = MutableStateFlow<UsernameEditor?>(null)
    val usernameEditor: StateFlow<UsernameEditor?> = _usernameEditor.asStateFlow()

    /** Cached server list. */
    @Volatile
    private var fleetCache: List<FleetRepository.Server> = emptyList()

    private val updates = UpdateRepository()

    /** Available update for the current build, if any; null when none. */
    private val _updateOffer = MutableStateFlow<UpdateOffer?>(null)
    val updateOffer: StateFlow<UpdateOffer?> = _updateOffer.asStateFlow()

    /** Download lifecycle for the active update offer. */
    internal val _updatePhase = MutableStateFlow<UpdatePhase>(UpdatePhase.Idle)
    val updatePhase: StateFlow<UpdatePhase> = _updatePhase.asStateFlow()

    /** One-shot update notice; null when there is none. */
    internal val _updateNotice = MutableStateFlow<String?>(null)
    val updateNotice: StateFlow<String?> = _updateNotice.asStateFlow()

    init {
        // Surface update failures reported by the status receiver.
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope. An empty reason is ignored, so only
            // non-empty failures flash a notice.
            UpdateStatusReceiver.failed.collect { reason ->
                if (reason.isNotEmpty()) flashUpdateNotice("try again later ($reason)")
            }
        }
    }

    /** Server to ping, or null when automatic server selection is on. */
    private fun _selectedForPing(): String? =
        if (settings.value.autoServer) null else selectedLeg.value

    private companion object {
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
    }
}
