package app.evbelia.ui

import android.app.Application
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.evbelia.R
import app.evbelia.data.AccountRepository
import app.evbelia.data.AppContainer
import app.evbelia.data.LiveConnection
import app.evbelia.data.ReferralRepository
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import app.evbelia.data.SplitPlan
import app.evbelia.data.UpdateInstaller
import app.evbelia.data.auth.AuthRepository
import app.evbelia.data.planForFlow
import app.evbelia.util.Log
import app.evbelia.vpn.TunnelState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {

    val container = AppContainer(application)

    private val settings: StateFlow<SettingsStore.Settings> = container.settings.state
    private val _login = MutableStateFlow(LoginState())
    private val _configure = MutableStateFlow(ConfigureState())
    private val _connections = MutableStateFlow<List<LiveConnection>>(emptyList())
    private val _trial = MutableStateFlow(AccountRepository.Trial())
    val trial: StateFlow<AccountRepository.Trial> = _trial
    private val _me = MutableStateFlow(AccountRepository.Account())
    val me: StateFlow<AccountRepository.Account> = _me
    private val _referral = MutableStateFlow(ReferralRepository.Referral("", 0, 0))
    private val _devices = MutableStateFlow<List<AccountRepository.Device>>(emptyList())
    val devices: StateFlow<List<AccountRepository.Device>> = _devices
    private val _emailStep = MutableStateFlow<EmailStep?>(null)
    private val _emailError = MutableStateFlow<String?>(null)
    private val _subUrl = MutableStateFlow("")
    private val _usernameEditor = MutableStateFlow<String?>(null)
    private val _deleteConfirm = MutableStateFlow(false)
    private val _updatePhase = MutableStateFlow<UpdatePhase>(UpdatePhase.Idle)

    /** Id of the open connection. */
    var openConnectionId: Long = 0
        private set

    /** Last known state of the open connection, or null if it is not in the list. */
    private var openConnectionLast: LiveConnection? = null

    private var openConnectionClosedAt: Long = 0L

    /** PKCE verifier of the sign-in in flight, used to exchange the returned code. */
    private var pendingPkce: AuthRepository.Pkce? = null

    /** Id of the pending update install session. */
    @Volatile
    private var installSession: Int? = null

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
            update(_login) { it.copy(busy = false, error = R.string.login_failed) }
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
                update(_login) { it.copy(busy = true, error = null) }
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
                update(_login) { it.copy(busy = false, error = R.string.login_failed) }
            }
        }
    }

    /**
     * Editing the code clears any earlier error, and so does editing the email below.
     */
    fun onCodeChange(value: String) = update(_login) { it.copy(code = value, error = null) }

    fun onConfigureQuery(query: String) { _configure.value = _configure.value.copy(query = query) }

    fun onEmailChange(value: String) = update(_login) { it.copy(email = value, error = null) }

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
            is EmailStep.Address -> step.copy(first = value)
            is EmailStep.CurrentCode -> step.copy(first = value)
            is EmailStep.NewCode -> step.copy(first = value)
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
            flow = connection,
            ownPackage = appContext.packageName,
            selectedApps = s.splitApps,
            bypassDomains = s.activeBypassDomains(),
            telegramDomains = SplitCatalog.activeDomains(
                context = appContext,
                telegramEnabled = true,
                splitCategories = s.splitCategories,
                splitServices = s.splitServices,
                displayExclusions = emptySet(),
                splitOverrides = s.splitOverrides,
                customAdditions = s.splitGroupDomains,
            ).toSet(),
            isOversegment = { TrafficEngine.get(appContext).isOversegment(bundleOf(it)) },
            resolveUid = { port -> TrafficEngine.get(appContext).resolveUid(port) },
            packageForUid = { uid -> appContext.packageManager.getPackagesForUid(uid)?.firstOrNull() },
            onAppSplit = { feature("application-split") },
            isCurseForge = { pkg -> pkg in Brands.CURSEFORGE_DELIVERY_HOSTS[pkg].orEmpty() },
            globalCidrs = s.globalCidrs(activeServiceIds(s)),
            isIpLiteralV6 = { false },
            onIpv6Global = { feature("ip6v2") },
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

    companion object { private const val TAG = "UnifyViewModel" }
}
