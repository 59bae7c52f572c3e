package app.evbelia.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Receives the PackageInstaller's verdict on an update session: asks the user to confirm when
 * the system wants that, and publishes a failed install's reason in [failed].
 */
class UpdateStatusReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                @Suppress("DEPRECATION")
                val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: return
                context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            PackageInstaller.STATUS_SUCCESS, PackageInstaller.STATUS_FAILURE_ABORTED -> Unit
            else -> _failed.value = UpdateInstaller.failureKey(status)
        }
    }

    companion object {
        private val _failed = MutableStateFlow("")
        /** The last failed install's reason; empty when there is none. */
        val failed: StateFlow<String> = _failed.asStateFlow()

        fun clearFailed() {
            _failed.value = ""
        }
    }
}
