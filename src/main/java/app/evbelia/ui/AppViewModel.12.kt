package app.evbelia.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.evbelia.data.AccountRepository
import app.evbelia.data.AppContainer
import app.evbelia.data.AvailableUpdate
import app.evbelia.data.FleetRepository
import app.evbelia.data.ReferralRepository
import app.evbelia.data.RuleSource
import app.evbelia.data.SplitCatalog
import app.evbelia.data.TrafficSampler
import app.evbelia.data.auth.AuthRepository
import app.evbelia.domain.ConnectPolicy
import app.evbelia.ui.screens.ServerRow
import app.evbelia.util.Log
import app.evbelia.vpn.TunnelState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppViewModel(application: Application) : AndroidViewModel(application) {

    internal val container: AppContainer = AppContainer(application)
    private val settings = container.settings.settings

    /** Login flow state. */
    internal val _login = MutableStateFlow(LoginState())

    /** Available servers. */
    private val _rows = MutableStateFlow<List<ServerRow>>(emptyList())

    fun setLanguage(lang: String) {
        container.settings.update { it.copy(language = lang) }
        // Bumped even when the language is unchanged, so observers always get a new value.
        _localeEpoch.value++
    }

    fun setSplitDomainEnabled(id: String, enabled: Boolean) =
        updateSettings { it.setSplitDomainEnabled(id, enabled) }

    internal val _notice = MutableStateFlow<String?>(null)

    private val _trial = MutableStateFlow(AccountRepository.Trial())
    val trial: StateFlow<AccountRepository.Trial> = _trial

    /** Account details. */
    private val _me = MutableStateFlow(AccountRepository.Account())
    val me: StateFlow<AccountRepository.Account> = _me

    private val _referral = MutableStateFlow(ReferralRepository.State())

    private val _pings = MutableStateFlow<Map<String, Long>>(emptyMap())

    /** Bumped on every language change. */
    private val _localeEpoch = MutableStateFlow(0)

    /** Installed apps. */
    private val _installedApps = MutableStateFlow<List<String>>(emptyList())

    @Volatile
    private var appsAreWarm = false

    private val _pendingPlan = MutableStateFlow<String?>(null)

    private val _traffic = MutableStateFlow(TrafficState())

    private val sampler = TrafficSampler()

    /** The username being edited, or null when it is not. */
    private val _usernameEditor = MutableStateFlow<String?>(null)

    /** Fleet listing cache. */
    @Volatile
    private var fleetCache: List<FleetRepository.Server> = emptyList()

    /** The available update, if any. */
    private val _updateOffer = MutableStateFlow<AvailableUpdate?>(null)

    internal val _updatePhase = MutableStateFlow<UpdatePhase>(UpdatePhase.Idle)

    internal var pendingPkce: AuthRepository.Pkce? = null

    private var connectionWatchers = 0
    private var connectionsJob: Job? = null
    private var protocolWatchJob: Job? = null
    private var settingsWatchJob: Job? = null
    private var trafficJob: Job? = null

    /**
     * Applies the name locally first, then saves it and re-reads the account. A blank or unchanged
     * draft only closes the editor.
     */
    fun saveUsername() {
        val draft = _usernameEditor.value?.trim() ?: return
        _usernameEditor.value = null
        // The editor is already closed at this point, so a rejected draft is discarded as well.
        if (draft.isEmpty() || draft == _me.value.username) return
        _me.value = _me.value.copy(username = draft)
        viewModelScope.launch {
            try {
                container.account.setUsername(draft)
            } catch (e: Exception) {
                Log.w("UnifyViewModel", "username save failed: ${e.message}")
            }
            // A failed refresh keeps the locally set name.
            try {
                _me.value = container.account.me()
            } catch (e: Exception) {
            }
        }
    }

    fun selectAuto() {
        container.settings.update { it.copy(selection = Selection.AUTO) }
        resetTo(Screen.Home)
    }

    fun selectLeg(tag: String) {
        // An unknown tag does nothing. The selection is pinned by row name even when no leg can be
        // switched to.
        val row = _rows.value.firstOrNull { it.tag == tag } ?: return
        container.settings.update { it.copy(selection = Selection.pin(row.name)) }

        val legs = container.tunnel.legs.value
        val target = ConnectPolicy.legForHost(legs, row.host, container.settings.settings.value.protocol)?.tag
            // Without a leg for the host, use the tag itself if a leg already carries it.
            ?: if (legs.any { it.tag == tag }) tag else null

        target?.let {
            // A failed switch is shown as a notice, and the screen still returns home.
            container.tunnel.switchTo(it).onFailure { e -> _notice.value = e.message }
        }
        resetTo(Screen.Home)
    }

    fun selectTor() {
        container.settings.update { it.copy(selection = Selection.TOR) }
        resetTo(Screen.Home)
    }

    /** The catalog entry with this id as a rule source, or null if there is none. */
    fun serviceSource(id: String): RuleSource.Service? {
        val entry = SplitCatalog.domainEntries(getApplication<Application>()).firstOrNull { it.id == id }
        return entry?.let { RuleSource.Service(id, it.domains) }
    }

    fun setAgreed(agreed: Boolean) {
        update(_login) { it.copy(agreed = agreed) }
    }

    fun setAutoUpdate(enabled: Boolean) = updateSettings { it.copy(autoUpdate = enabled) }

    fun setDomainGroupEnabled(name: String, enabled: Boolean) {
        updateSettings { it.setDomainGroupEnabled(name, enabled) }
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

        connectionsJob = viewModelScope.launch { pollConnections() }
    }

    fun startGoogle(): String {
        val p = AuthRepository.Pkce.generate()
        // Kept for the sign-in callback. A later call replaces an earlier verifier.
        pendingPkce = p
        update(_login) { it.copy(loading = true, error = null) }
        return container.auth.googleAuthorizeUrl(p)
    }

    fun startProtocolWatcher() {
        if (protocolWatchJob != null) return
        protocolWatchJob = viewModelScope.launch {
            // Because of distinctUntilChanged, a protocol reaches the tunnel only when it differs
            // from the last one sent.
            container.settings.settings
                .map { it.protocol }
                .distinctUntilChanged()
                .collect { protocol ->
                    container.tunnel.setProtocol(protocol)
                }
        }
    }

    fun startSettingsWatcher() {
        if (settingsWatchJob != null) return

        settingsWatchJob = viewModelScope.launch {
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
}
