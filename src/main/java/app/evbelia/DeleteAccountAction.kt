/*
 * Returns deleteAccount bound to the given view model as a no-argument callback.
 */
package app.evbelia

import app.evbelia.ui.AppViewModel

internal fun deleteAccountAction(viewModel: AppViewModel): () -> Unit {
    return viewModel::deleteAccount
}
