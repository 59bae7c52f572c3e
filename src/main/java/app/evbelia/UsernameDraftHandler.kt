/*
 * Returns onUsernameDraft bound to the view model, taking each draft string.
 */
package app.evbelia

import app.evbelia.ui.AppViewModel

internal fun usernameDraftHandler(viewModel: AppViewModel): (String) -> Unit {
    return viewModel::onUsernameDraft
}
