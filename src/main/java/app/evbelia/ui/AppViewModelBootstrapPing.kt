package app.evbelia.ui

import kotlinx.coroutines.CoroutineScope

// Extracted from AppViewModel.bootstrap()'s ping loop launch.
internal class AppViewModelBootstrapPing internal constructor(
    private val viewModel: AppViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Runs pingLoop in the caller's coroutine and returns when it does.
        viewModel.pingLoop()
    }
}
