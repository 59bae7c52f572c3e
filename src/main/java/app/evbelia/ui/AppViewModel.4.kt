package app.evbelia.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.evbelia.data.BypassSource
import app.evbelia.data.IpRules
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import app.evbelia.data.api.ApiException
import app.evbelia.ui.screens.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val settings: StateFlow<SettingsStore.Settings>

    private val _login = MutableStateFlow(LoginState())

    /** Current step of the email-change wizard. */
    private val _emailStep = MutableStateFlow<EmailStep>(EmailStep.Address())
    private val _emailError = MutableStateFlow<String?>(null)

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

    private val _notice = MutableStateFlow<String?>(null)

    /** True when the current notice is an error. */
    private val _noticeIsError = MutableStateFlow(false)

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
            launch {}
            launch {}
        }
    }

    companion object {
        private fun onAuthCallbackLambda1(state: LoginState): LoginState =
            state.copy(working = false, error = "telegram_failed")

        private fun onAuthCallbackLambda2(state: LoginState): LoginState =
            state.copy(working = false, error = "google_failed")

        private fun onAuthCallbackLambda3(state: LoginState): LoginState =
            state.copy(working = true, error = null)

        private fun onCodeChangeLambda0(it: String, state: LoginState): LoginState =
            state.copy(code = it, error = null)

        private fun onEmailChangeLambda0(it: String, state: LoginState): LoginState =
            state.copy(email = it, error = null)
    }
}
