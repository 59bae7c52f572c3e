package app.evbelia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbelia.data.AppContainer
import app.evbelia.data.SettingsStore
import app.evbelia.ui.screens.LoginState
import app.evbelia.util.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AppViewModel : ViewModel() {

    private lateinit var container: AppContainer

    // Live settings.
    private lateinit var settings: StateFlow<SettingsStore.Settings>

    /** Blocked count and bytes saved. */
    data class BlockState(val blocked: Long = 0, val savedBytes: Long = 0)

    private var connectionWatchers = 0
    private var connectionsJob = null as Job?
    var loggedFlowBytes = false

    /** One-shot guard for warmNow. */
    @Volatile private var warmed = false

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

    private val _login = MutableStateFlow(LoginState())
    private val _emailStep = MutableStateFlow<EmailStep?>(null)
    private val _emailError = MutableStateFlow<String?>(null)
    private val _emailBusy = MutableStateFlow(false)
    private val _configure = MutableStateFlow(ConfigureState())

    fun submitCode() {
        val s = _login.value
        // Only a complete 6-character code is sent, and not while a check is already running.
        if (s.code.length != 6 || s.busy) return
        update(_login) { it.copy(busy = true, error = null) }
        viewModelScope.launch {
            try {
                val sid = s.sessionId
                val (otpId, kind) = if (sid != null) sid to null
                    else s.otpRequestId to s.kind
                container.auth.checkOtp(otpId!!, kind!!, s.code)
                // Only the "auth" kind completes login and loads status and account.
                if (kind == "auth") {
                    container.auth.finishLogin()
                    container.warmup.prefetchStatus()
                    refreshAccount()
                }
                // Set after any successful check, whatever the kind.
                _login.value = _login.value.copy(renewInProgress = true, busy = false)
            } catch (e: Exception) {
                _login.value = _login.value.copy(
                    busy = false,
                    error = e.toOtpError("code_invalid"),
                )
            }
        }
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
            update(_login) { it.copy(error = error) }
            return
        }
        update(_login) { it.copy(busy = true, error = null) }
        viewModelScope.launch {
            try {
                val otp = container.auth.requestOtp(email)
                _login.value = _login.value.copy(
                    otpRequestId = otp.requestId,
                    channel = otp.channel,
                    otpState = "created",
                    busy = false,
                )
            } catch (e: Exception) {
                _login.value = _login.value.copy(
                    busy = false,
                    error = e.toOtpError("connection_failed"),
                )
            }
        }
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
                        _emailStep.value = EmailStep.CurrentCode(otpRequestId = otp)
                    }
                    is EmailStep.CurrentCode -> {
                        val otp = container.account
                            .verifyCurrentEmailCode(step.draft.trim(), lang)
                        _emailStep.value = EmailStep.NewCode(otpRequestId = otp)
                    }
                    is EmailStep.NewCode -> {
                        container.account.verifyNewEmailCode(step.draft.trim())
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
                otpState = null,
                code = "",
                error = null,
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
        updateSettings { it.copy(hiddenCuratedIds = it.hiddenCuratedIds - category) }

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

    private companion object {
        val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }
}
