/*
 * Returns confirmRevokeDevice bound to the given view model as a no-argument callback.
 */
package app.evbelia

import app.evbelia.ui.AppViewModel

internal fun confirmRevokeDeviceAction(viewModel: AppViewModel): () -> Unit {
    return viewModel::confirmRevokeDevice
}
