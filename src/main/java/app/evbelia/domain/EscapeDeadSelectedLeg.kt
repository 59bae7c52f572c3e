package app.evbelia.domain

import app.evbelia.data.api.ApiClient
import app.evbelia.engine.XrayConfig
import app.evbelia.util.Log
import app.evbelia.vpn.TunnelState

/**
 * Connect-mode dead-selected escape: re-point to a warm peer leg if settled.
 */
internal suspend fun TunnelController.escapeDeadSelectedLeg(
    selectedWarm: WarmGate,
    idleWarm: WarmGate,
    controller: TunnelController,
    cycle: Int,
    choice: ConnectPolicy.Choice,
    legs: List<XrayConfig.Leg>,
    pool: EgressVerifier.Pool,
    exitIps: Set<String>,
) {
    // Escape a selected leg that failed a complete warm cycle while a peer leg
    // warmed; a failed escape leaves the connection on the selected leg.
    selectedWarm.awaitWarm()
    // Both gates must finish so the verdicts compared cover one complete cycle.
    idleWarm.awaitWarm()
    if (controller.epoch != cycle) return
    // Without a verdict on the selected leg there is nothing to escape from.
    val selected = LegVerdicts.selected(cycle) ?: return
    val deadLeg = selected.first
    if (selected.second.warm) return
    if (controller._selected.value != deadLeg) return // already moved away
    val alive = LegVerdicts.warmPeers(cycle)
    if (alive.isEmpty()) return // total outage: nothing to escape to
    val order = ConnectPolicy.candidates(choice).map { XrayConfig.legTag(it) }
    // Prefer the policy's candidate order; if none of its tags is warm, fall back to any warm
    // peer.
    val alt = order.firstOrNull { it in alive } ?: alive.first()
    // The fallback peer may not be one of this config's legs; never switch to an unknown tag.
    if (legs.none { it.tag == alt }) return
    Log.w("UnifyTunnel", "selected leg $deadLeg failed a complete warm cycle while peer $alt egressed: escaping to $alt")
    if (controller.switchTo(alt).isFailure) {
        Log.w("UnifyTunnel", "escape re-point failed; staying on $deadLeg")
        return
    }
    // The cycle may have been replaced meanwhile; leave verification to the newer one.
    if (controller.epoch != cycle) return
    // One fresh verification on the new leg (reuses the already-resolved pool).
    val pinned = EgressVerifier.pinned(ApiClient.defaultHttp(), pool)
    // Only Confirmed marks egress confirmed; the other verdicts just record any observed IP.
    when (val v = EgressVerifier.verify(pinned, pool.baseline, exitIps)) {
        is EgressVerifier.Verdict.Confirmed -> {
            TunnelState.onEgressConfirmed(v.observedIp)
            Log.i("UnifyTunnel", "escape confirmed egress on $alt")
        }
        is EgressVerifier.Verdict.CrossProvider ->
            TunnelState.onEgressObserved(v.observedIp)
        is EgressVerifier.Verdict.StillBaseline ->
            TunnelState.onEgressObserved(v.observedIp)
        EgressVerifier.Verdict.Unobserved -> Log.i("UnifyTunnel", "escaped to $alt; egress still unobservable")
        is EgressVerifier.Verdict.NoBaseline -> v.observedIp?.let { TunnelState.onEgressObserved(it) }
    }
}
