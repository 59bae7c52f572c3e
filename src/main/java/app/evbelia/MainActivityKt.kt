package app.evbelia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.screens.LoginScreen
import unnamed.ka0
import unnamed.mn

@Suppress("UNCHECKED_CAST")
fun LoginRoute(model: AppViewModel, composer: mn, changed: Int) {
    // Root (compiler-output Kotlin) calls this with the composer stand-in: the content is drawn
    // with the runtime's composer behind it.
    val content: @Composable () -> Unit = { LoginRouteContent(model) }
    (content as (Composer, Int) -> Unit).invoke(ka0.real(composer), 0)
}

@Composable
private fun LoginRouteContent(model: AppViewModel) {
    val context = LocalContext.current
    val login by model.login.collectAsState()

    // Any other context gives null here, and callbacks go unhandled.
    val activity = context as? MainActivity
    // Keying the effect on this value restarts it when composition sees a different callback.
    val callback = activity?.pendingCallback
    // Hand an auth callback delivered to the activity over to the view model, once.
    LaunchedEffect(callback) {
        if (activity != null) {
            val uri = activity.pendingCallback
            if (uri != null) {
                // Cleared before the handoff, so a later run of this effect finds null and never
                // processes the same URI twice.
                activity.pendingCallback = null
                model.onAuthCallback(uri)
            }
        }
    }

    LoginScreen(
        state = login,
        onEmailChange = model::onEmailChange,
        onRequestOtp = model::submitEmail,
        onCodeChange = model::onCodeChange,
        onVerifyOtp = model::submitCode,
        onResendCode = model::resendCode,
        onBackToEmail = model::backToEmail,
        onGoogle = { context.openUrl(model.startGoogle()) },
        onTelegram = { context.openUrl(model.telegramLoginUrl()) },
        onLegalConsentChange = model::setAgreed,
        onOpenLegal = { context.openUrl(it) },
        onDismissError = model::clearLoginError,
    )
}
