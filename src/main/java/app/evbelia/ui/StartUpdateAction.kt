package app.evbelia.ui

import android.app.Application
import app.evbelia.data.AvailableUpdate
import app.evbelia.data.UpdateInstaller
import app.evbelia.util.Log
import app.evbelia.vpn.TunnelState
import java.io.IOException

/**
 * Kick off the in-app update: download via [UpdateInstaller] while reporting
 * progress, persist the reconnect memory, then hand off to the installer and
 * keep the returned session in [AppViewModel.installSession].
 */
internal class StartUpdateAction(
    private val ctx: Application,
    private val update: AvailableUpdate,
    private val model: AppViewModel,
) {
    suspend operator fun invoke() {
        try {
            // Each progress callback replaces the phase with Downloading(pct). If the download
            // throws, the reconnect flag is not written and install is not attempted.
            val apk =
                UpdateInstaller.download(
                    ctx,
                    update,
                    onProgress = { pct ->
                        model._updatePhase.value =
                            AppViewModel.UpdatePhase.Downloading(pct)
                    },
                )
            // Remember whether we were connected so the relaunched app can
            // reconnect itself.
            UpdateInstaller.rememberReconnect(
                ctx,
                model.tunnelPhase.value == TunnelState.Phase.CONNECTED,
            )
            // Installing is set only after the download has returned and the reconnect flag has
            // been stored.
            model._updatePhase.value = AppViewModel.UpdatePhase.Installing
            Log.i(
                "UnifyViewModel",
                "update: " + update.version + " verified, handing to the installer",
            )
            // installSession is assigned only when install returns normally.
            model.installSession = UpdateInstaller.install(ctx, apk)
        } catch (e: Exception) {
            Log.w(
                "UnifyViewModel",
                "update: download/install failed (" + e.javaClass.simpleName + ")",
            )
            // Any failure, network or not, puts the phase back to Idle before the notice is
            // posted.
            model._updatePhase.value = AppViewModel.UpdatePhase.Idle
            // Distinguish a network failure from any other failure.
            model._updateNotice.value =
                Pair(
                    if (e is IOException) {
                        "download_failed"
                    } else {
                        "update_failed"
                    },
                    true,
                )
        }
    }
}
