/*
 * Signs in with a base64 Telegram payload and then runs the view model's signed-in step; any
 * exception from either call ends the login busy state and stores the mapped error key.
 */
package app.evbelia.ui

import kotlinx.coroutines.CoroutineScope

// Extracted from AppViewModel.exchangeTelegram()'s withContext block.
internal class AppViewModelExchangeTelegram internal constructor(
    private val viewModel: AppViewModel,
    private val payloadB64: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.container.auth.signInWithTelegram(payloadB64)
            viewModel.onSignedIn()
        } catch (e: Exception) {
            viewModel.update(viewModel._login) { it.copy(busy = false, errorKey = viewModel.errorKey(e)) }
        }
    }
}
