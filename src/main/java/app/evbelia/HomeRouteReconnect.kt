package app.evbelia

import app.evbelia.ui.AppViewModel
import unnamed.jt0

private fun launchConsent(model: AppViewModel, consent: jt0) {
    // Nothing is launched when consentIntent returns null.
    model.tunnel.consentIntent()?.let { consent.a(it) }
}

// Consumes a pending reconnect request from the host activity.
internal fun homeRouteReconnect(host: MainActivity?, model: AppViewModel, consent: jt0) {
    if (host != null && host.pendingReconnect) {
        // Cleared before reconnecting so a repeat call handles the same request at most once.
        host.pendingReconnect = false
        model.reconnectAfterTakeover { launchConsent(model, consent) }
    }
}
