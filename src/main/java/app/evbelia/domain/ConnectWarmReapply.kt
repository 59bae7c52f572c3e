package app.evbelia.domain

import app.evbelia.engine.XrayConfig

/**
 * Connect-mode warm→reapply: wait for the idle warm cycle, then reapply when a
 * leg was proven dead, only if this cycle is still current.
 */
internal suspend fun TunnelController.connectWarmReapply(
    idleWarm: WarmGate,
    controller: TunnelController,
    cycle: Int,
    legs: List<XrayConfig.Leg>,
) {
    idleWarm.awaitWarm()
    // The cycle may have been replaced while this one warmed.
    if (controller.epoch != cycle) return

    // A leg with no verdict this cycle is not counted dead; only an explicit non-warm verdict
    // triggers reapply.
    fun anyLegProvenDead(): Boolean =
        legs.any { leg ->
            LegVerdicts.of(cycle, leg.tag)?.warm == false
        }
    if (anyLegProvenDead()) controller.reapply()
}
