package app.evbelia.ui

import app.evbelia.ui.screens.LoginStep

/**
 * Send the sign-in code to [email] in the app's current language (English when
 * none is set) and advance the login wizard to the code step.
 */
internal class SubmitEmailAction(
    private val model: AppViewModel,
    private val email: String,
) {
    suspend operator fun invoke() {
        try {
            // A language that is empty or only whitespace falls back to "en".
            val lang =
                model.container.settings.current.language
                    .ifBlank { "en" }
            model.container.auth.sendEmailCode(email, lang)
            model.update(model._login) {
                it.copy(step = LoginStep.CODE, code = "", busy = false)
            }
        } catch (e: Exception) {
            // On failure, the step and the typed code stay as they were. Only busy and error
            // change.
            model.update(model._login) { it.copy(busy = false, errorKey = model.errorKey(e)) }
        }
    }
}
