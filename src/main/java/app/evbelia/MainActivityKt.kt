package app.evbelia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.screens.LoginScreen

@Composable
private fun LoginRoute(model: AppViewModel) {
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
        onSendCode = model::submitEmail,
        onCodeChange = model::onCodeChange,
        onVerify = model::submitCode,
        onResend = model::resendCode,
        onBack = model::backToEmail,
        onGoogle = { openUrl(context, model.startGoogle()) },
        onTelegram = { openUrl(context, model.telegramLoginUrl()) },
        onAgreedChange = model::setAgreed,
        onOpenLink = { openUrl(context, it) },
        onDismissError = model::clearLoginError,
    )
}
