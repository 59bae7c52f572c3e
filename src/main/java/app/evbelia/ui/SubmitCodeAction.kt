package app.evbelia.ui

import app.evbelia.ui.screens.LoginState

/**
 * Verify the emailed code, then finish sign-in via onSignedIn. On failure the
 * typed code is cleared and the error is surfaced.
 */
internal class SubmitCodeAction(
    private val model: AppViewModel,
    private val state: LoginState,
) {
    suspend operator fun invoke() {
        try {
            model.container.auth.verifyEmailCode(state.email, state.code)
            model.onSignedIn()
        } catch (e: Exception) {
            // A throw from either verification or onSignedIn clears busy and the typed code and
            // records the error key.
            model.update(model._login) {
                it.copy(busy = false, errorKey = model.errorKey(e), code = "")
            }
        }
    }
}
