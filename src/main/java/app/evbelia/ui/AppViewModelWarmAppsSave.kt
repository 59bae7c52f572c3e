/*
 * Encodes the freshly loaded app list and stores it in the warm cache's apps slot; runCatching
 * turns any thrown error into a failed Result instead of letting it propagate.
 */
package app.evbelia.ui

import app.evbelia.data.InstalledApp
import app.evbelia.data.WarmCache
import app.evbelia.data.WarmCodec
import kotlinx.coroutines.CoroutineScope

// Extracted from AppViewModel.loadInstalledApps().
internal class AppViewModelWarmAppsSave internal constructor(
    private val viewModel: AppViewModel,
    private val fresh: List<InstalledApp>
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        runCatching {
            viewModel.container.warm.putRaw(
                WarmCache.Slot.APPS,
                WarmCodec.INSTANCE.encodeApps(fresh)
            )
        }
}
