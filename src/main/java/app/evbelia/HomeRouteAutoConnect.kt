/*
 * Starts launch-time auto-connect, passing a block that launches the tunnel's consent intent only
 * when it is non-null.
 */
package app.evbelia

import app.evbelia.ui.AppViewModel
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent

internal fun homeRouteAutoConnect(model: AppViewModel, consent: ActivityResultLauncher<Intent>) {
    model.autoConnectOnLaunch {
        model.tunnel.consentIntent()?.let { consent.launch(it) }
    }
}
