/*
 * Starts the tunnel through the container and returns its Result unchanged to the caller of
 * connect.
 */
package app.evbelia.ui

import kotlinx.coroutines.CoroutineScope

// Extracted from AppViewModel.connect().
internal class AppViewModelConnectResult internal constructor(
    private val viewModel: AppViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Unit> =
        viewModel.container.tunnel.connect()
}
