/*
 * Runs the servers step of startup by suspending on the view model's refreshServers call, passing
 * false.
 */
package app.evbelia.ui

import kotlinx.coroutines.CoroutineScope

// Extracted from AppViewModel.bootstrap()'s servers launch.
internal class AppViewModelBootstrapServers internal constructor(
    private val viewModel: AppViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.refreshServers(false)
    }
}
