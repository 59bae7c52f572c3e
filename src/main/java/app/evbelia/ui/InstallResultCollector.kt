/*
 * Receives install status codes from a flow; each non-null code clears the failed flag, the
 * install session and the update phase, then raises a failure notice unless the install was
 * aborted.
 */
package app.evbelia.ui

import android.content.pm.PackageInstaller
import app.evbelia.data.UpdateInstaller
import app.evbelia.data.UpdateStatusReceiver
import kotlinx.coroutines.flow.FlowCollector

// Collects package-install results for AppViewModel.
internal class InstallResultCollector<T>(
    private val viewModel: AppViewModel
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // Null values leave all update state untouched.
        if (value == null) return
        UpdateStatusReceiver.clearFailed()
        viewModel.installSession = null
        viewModel._updatePhase.value = AppViewModel.UpdatePhase.Idle
        // An aborted install is not reported as a failure.
        if (value != PackageInstaller.STATUS_FAILURE_ABORTED) {
            // The notice pairs the failure's message key with true.
            viewModel._updateNotice.value = UpdateInstaller.failureKey(value) to true
        }
    }
}
