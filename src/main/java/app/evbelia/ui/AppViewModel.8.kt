package app.evbelia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbelia.data.AccountRepository
import app.evbelia.data.AppContainer
import app.evbelia.data.AvailableUpdate
import app.evbelia.data.LiveConnection
import app.evbelia.data.RuleField
import app.evbelia.data.RuleSource
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitPlan
import app.evbelia.data.UpdateCheckException
import app.evbelia.data.UpdateRepository
import app.evbelia.data.api.ApiException
import app.evbelia.domain.TunnelController
import app.evbelia.util.Log
import app.evbelia.vpn.TunnelState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppViewModel(val container: AppContainer) : ViewModel() {

    @Volatile
    private var autoConnectFired = false
    @Volatile
    private var bootstrapped = false
    @Volatile
    private var updateCheckFired = false

    private val settings: StateFlow<SettingsStore.Settings>
    private val tunnelPhase: StateFlow<TunnelState.Phase>
    private val _stack: MutableStateFlow<List<Screen>>
    private val _login: MutableStateFlow<LoginState>
    private val _notice: MutableStateFlow<String?>
    private val _connecting: MutableStateFlow<Boolean>
    private val _deviceConfirm: MutableStateFlow<AccountRepository.Device?>
    private val _emailStep: MutableStateFlow<EmailStep?>
    private val _emailError: MutableStateFlow<String?>
    private val _tgCode: MutableStateFlow<String?>
    private val candidateAcc: LinkedHashMap<String, Set<String>>
    private val groupCandidateAcc: LinkedHashMap<String, Set<String>>
    private val _flowNotice: MutableStateFlow<FlowNotice?>
    private val _deleteConfirm: MutableStateFlow<Boolean>
    private val _usernameEditor: MutableStateFlow<String?>
    private val updates: UpdateRepository
    private val _updateOffer: MutableStateFlow<AvailableUpdate?>
    private val _updatePhase: MutableStateFlow<UpdatePhase>
    private val _updateNotice: MutableStateFlow<Pair<String, Boolean>?>

    // Turns a live connection into a split-tunnel rule and announces what was added.
    fun applyFlowToSplit(connection: LiveConnection) {
        when (val plan = planFor(connection)) {
            is SplitPlan.AddApp -> {
                addAndEnable { it.copy(selectedApps = it.selectedApps + plan.packageName) }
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
                addAndEnable { it.copy(excludeFromVpnDomains = it.excludeFromVpnDomains + plan.domain) }
                announce(plan.domain)
            }
            is SplitPlan.EnableService -> {
                addAndEnable { it.copy(excludeFromVpnServices = it.excludeFromVpnServices + plan.serviceId) }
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

    fun backToEmail() = update(_login) {
        // Only the Code step steps back, keeping the email and fields. Any other state is left
        // unchanged.
        when (it) {
            is LoginState.Code -> LoginState.Email(email = it.email, fields = it.fields)
            else -> it
        }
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

    /**
     * Only an Email state has an error to clear. Other states pass through unchanged.
     */
    fun clearLoginError() = update(_login) { (it as? LoginState.Email)?.copy(emailError = null) ?: it }

    fun clearSourceRules(source: RuleSource, field: RuleField) {
        updateSettings { it.clearSourceRules(source, field) }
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

    fun connect(d: () -> Unit) {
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
            d()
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
                is TunnelController.NeedsConsent -> d()
                else -> {
                    // Falls back to the exception's class name when there is no message.
                    _notice.value = if (failure is ApiException && failure.isClockSkew()) {
                        "Device clock is wrong."
                    } else {
                        failure.message ?: failure.javaClass.simpleName
                    }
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
                _notice.value = "Could not delete the account. Try again."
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
}
