package app.evbelia.domain

import app.evbelia.data.api.ApiClient
import app.evbelia.util.Log
import app.evbelia.vpn.TunnelState
import kotlinx.coroutines.delay

/**
 * Egress re-verification for a connection whose proof was unobservable.
 * Waits for the selected leg's warm-up, then probes the egress up to three
 * times, 750 ms apart, and publishes the first observation.
 */
internal suspend fun TunnelController.reverifyUnobservedEgress(
    selectedWarm: WarmGate,
    cycle: Int,
    verdict: EgressVerifier.Verdict,
    pool: EgressVerifier.Pool,
    exitIps: Set<String>,
) {
    // Wait for the selected leg's warm-up before probing.
    selectedWarm.awaitWarm()
    // If the cycle was superseded during warm-up, stop so nothing stale is published.
    if (epoch != cycle) return
    // Null when this cycle has no selected leg. The gate decides what that means.
    val warmed = LegVerdicts.selected(cycle)?.second?.warm
    when (val gate = EgressRecheck.decide(verdict, warmed)) {
        is EgressRecheck.Action.Skip -> {
            Log.i("UnifyTunnel", "egress re-verify skipped: ${gate.why}")
            return
        }
        EgressRecheck.Action.Reverify -> Unit
    }
    val httpTunnel = ApiClient.defaultHttp()
    // Built once and reused by every attempt below.
    val pinnedPool = EgressVerifier.pinned(httpTunnel, pool)
    // At most three probes, with two 750 ms gaps, so 1500 ms of waiting in all.
    repeat(3) { i ->
        if (i > 0) delay(750L) // the first attempt probes at once
        if (epoch != cycle) return // cycle changed mid-retry
        when (val o = EgressVerifier.verify(pinnedPool, pool.baseline, exitIps)) {
            is EgressVerifier.Verdict.Confirmed -> {
                TunnelState.onEgressConfirmed(o.observedIp)
                Log.i("UnifyTunnel", "egress re-verify confirmed on attempt ${i + 1}")
                return
            }
            // Observed but inconclusive: publish it and stop.
            is EgressVerifier.Verdict.NoBaseline -> {
                o.observedIp?.let(TunnelState::onEgressObserved)
                Log.i("UnifyTunnel", "egress re-verify observed (no baseline) on attempt ${i + 1}")
                return
            }
            is EgressVerifier.Verdict.CrossProvider -> {
                TunnelState.onEgressObserved(o.observedIp)
                Log.i("UnifyTunnel", "egress re-verify observed (cross-provider) on attempt ${i + 1}")
                return
            }
            // Still the baseline address.
            is EgressVerifier.Verdict.StillBaseline -> {
                TunnelState.onEgressObserved(o.observedIp)
                Log.w("UnifyTunnel", "egress re-verify: an echo now answers and still reports the baseline address")
                return
            }
            // The only rung that continues the retry schedule.
            EgressVerifier.Verdict.Unobserved -> Unit
        }
    }
    // Reached only when all three attempts came back Unobserved.
    Log.i("UnifyTunnel", "egress still unobservable after 3 re-verifies; leaving it unknown")
}
