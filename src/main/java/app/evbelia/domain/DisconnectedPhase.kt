/*
 * Reports whether a tunnel phase is DISCONNECTED; every other phase yields false.
 */
package app.evbelia.domain

import app.evbelia.vpn.TunnelState

internal fun TunnelController.isDisconnectedPhase(phase: TunnelState.Phase): Boolean =
    phase == TunnelState.Phase.DISCONNECTED
