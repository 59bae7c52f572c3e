/*
 * Exchanges an authorization code and its PKCE data for a session and then runs the signed-in
 * step; on any exception it shows a generic Google error and ends the login busy state.
 */
package app.evbelia.ui

import app.evbelia.data.auth.AuthRepository
import kotlinx.coroutines.CoroutineScope

// Extracted from AppViewModel.onAuthCallback()'s withContext block.
internal class AppViewModelGoogleAuthCallback internal constructor(
    private val viewModel: AppViewModel,
    private val code: String,
    private val pkce: AuthRepository.Pkce
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.container.auth.exchangeAuthCode(code, pkce)
            // The pending PKCE is cleared on success and on failure alike, before any further step
            // runs.
            viewModel.pendingPkce = null
            viewModel.onSignedIn()
        } catch (e: Exception) {
            viewModel.pendingPkce = null
            viewModel.update(viewModel._login) {
                it.copy(errorKey = "google_generic_failed", busy = false)
            }
        }
    }
}
