/*
 * Wraps the view model's clearUpdateNotice as a parameterless callback bound to that instance.
 */
package app.evbelia

import app.evbelia.ui.AppViewModel

internal fun clearUpdateNoticeAction(viewModel: AppViewModel): () -> Unit {
    return viewModel::clearUpdateNotice
}
