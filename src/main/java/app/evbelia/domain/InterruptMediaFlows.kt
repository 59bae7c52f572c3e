package app.evbelia.domain

import app.evbelia.engine.Engine
import app.evbelia.engine.SingboxConfig
import app.evbelia.util.Log
import kotlinx.coroutines.delay

internal suspend fun TunnelController.interruptMediaFlows(svc: String) {
    // The same wait the split path takes, so the flows re-dial under the new rules.
    delay(1500)
    // Cuts only flows routed via this service's media selector; a failure logs null instead of a
    // count.
    val n = runCatching { Engine.interruptFlowsVia(SingboxConfig.mediaSelectorTag(svc)) }.getOrNull()
    Log.i("UnifyTunnel", "media exit $svc off: its flows re-dialled $n")
}
