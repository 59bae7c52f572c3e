/*
 * Resends the login email code in the saved language, using "en" when that setting is blank. On
 * success it marks the login state as resent and clears the code; on failure it records the error
 * key, and either way it ends the busy state.
 */
package app.evbelia.ui

import app.evbelia.ui.screens.LoginState

internal suspend fun AppViewModel.resendCodeEffect(email: String) {
    try {
        container.auth.sendEmailCode(email, container.settings.current.language.ifBlank { "en" })
        update(_login) { it.clearedCode() }
    } catch (e: Exception) {
        update(_login) { it.failed(errorKey(e)) }
    }
}

internal fun LoginState.failed(key: String) =
    copy(busy = false, errorKey = key)

internal fun LoginState.clearedCode() =
    copy(busy = false, resent = true, code = "")
