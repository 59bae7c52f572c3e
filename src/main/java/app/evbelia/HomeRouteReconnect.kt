/*
 * Acts on a reconnect request once, then passes reconnectAfterTakeover a block that launches the
 * tunnel's consent intent only when it is non-null.
 */
package app.evbelia

import app.evbelia.ui.AppViewModel
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent

private fun launchConsent(model: AppViewModel, consent: ActivityResultLauncher<Intent>) {
    model.tunnel.consentIntent()?.let { consent.launch(it) }
}

// Consumes a pending reconnect request from the host activity.
internal fun homeRouteReconnect(host: MainActivity?, model: AppViewModel, consent: ActivityResultLauncher<Intent>) {
    if (host != null && host.pendingReconnect) {
        // The flag is cleared before reconnecting so that a repeat call cannot reconnect twice for
        // one request.
        host.pendingReconnect = false
        model.reconnectAfterTakeover { launchConsent(model, consent) }
    }
}
