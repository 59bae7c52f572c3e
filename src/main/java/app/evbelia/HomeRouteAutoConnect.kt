package app.evbelia

import app.evbelia.ui.AppViewModel
import unnamed.jt0

internal fun homeRouteAutoConnect(model: AppViewModel, consent: jt0) {
    model.autoConnectOnLaunch {
        // Nothing is launched when consentIntent returns null.
        model.tunnel.consentIntent()?.let { consent.a(it) }
    }
}
