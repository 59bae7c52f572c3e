package app.evbelia.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Receives the PackageInstaller's verdict on an update session: asks the user to confirm when
 * the system wants that, and publishes any other status in [failed] for the view-model's
 * InstallResultCollector.
 */
class UpdateStatusReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                @Suppress("DEPRECATION")
                val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: return
                context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            else -> _failed.tryEmit(status)
        }
    }

    companion object {
        private val _failed = MutableSharedFlow<Int?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        /** Each install status, to every view-model; the last one waits for a new view-model until one takes it. */
        val failed: SharedFlow<Int?> = _failed.asSharedFlow()

        fun clearFailed() {
            _failed.resetReplayCache()
        }
    }
}
