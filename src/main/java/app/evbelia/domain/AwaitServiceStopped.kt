/*
 * Suspends, polling every 25 ms, until EvbeLiaService reports it has stopped.
 */
package app.evbelia.domain

import app.evbelia.vpn.EvbeLiaService
import kotlinx.coroutines.delay

internal suspend fun TunnelController.awaitServiceStopped() {
    while (EvbeLiaService.isRunning()) {
        delay(25)
    }
}
