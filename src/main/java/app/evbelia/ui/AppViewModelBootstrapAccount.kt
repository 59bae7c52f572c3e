/*
 * Runs the account step of startup by suspending on the view model's refreshAccount until it
 * returns.
 */
package app.evbelia.ui

import kotlinx.coroutines.CoroutineScope

// Extracted from AppViewModel.bootstrap()'s account launch.
internal class AppViewModelBootstrapAccount internal constructor(
    private val viewModel: AppViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.refreshAccount()
    }
}
