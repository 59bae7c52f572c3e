package app.evbelia

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import app.evbelia.data.AppContainer
import app.evbelia.util.Diagnostics
import app.evbelia.vpn.TunnelState
import app.evbelia.vpn.EvbeLiaService
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {

    // Data URI of the intent that launched or last resumed this activity.
    var pendingCallback by mutableStateOf<Uri?>(null)
    // Set when started with the reconnect action; cleared once the home route handles it.
    var pendingReconnect by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The support-log switch takes effect from the app's start.
        Diagnostics.INSTANCE.init(this)
        // Capture the intent that launched us; onNewIntent covers the
        // case where the task was already running.
        pendingCallback = intent?.data
        pendingReconnect = intent?.action == "app.evbelia.RECONNECT"
        setContent { mainActivityContent() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of `intent` see this one rather than the
        // launch intent.
        setIntent(intent)
        // Overwritten on every new intent, set to null when it carries no data.
        pendingCallback = intent.data
        // Only ever sets the flag, so a later non-reconnect intent cannot cancel a request that is
        // still pending.
        if (intent.action == "app.evbelia.RECONNECT") pendingReconnect = true
    }

    override fun onStart() {
        super.onStart()
        val tunnel = AppContainer.get(application).tunnel
        // Paired with leaveForeground in onStop.
        tunnel.enterForeground()
        // Runs in lifecycleScope, so prewarming is cancelled if the activity is destroyed.
        lifecycleScope.launch { tunnel.prewarm() }
        TunnelState.attach(application)
        EvbeLiaService.refreshLockdown()
        TunnelState.observeFromSettings(application)
    }

    override fun onStop() {
        super.onStop()
        AppContainer.get(application).tunnel.leaveForeground()
    }

    override fun onResume() {
        super.onResume()
        // Repeated on every resume, not only on start, so returning from a paused state refreshes
        // these too.
        EvbeLiaService.refreshLockdown()
        TunnelState.observeFromSettings(application)
    }
}
