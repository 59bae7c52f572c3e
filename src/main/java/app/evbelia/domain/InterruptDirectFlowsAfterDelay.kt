package app.evbelia.domain

import app.evbelia.engine.Engine
import app.evbelia.util.Log
import kotlinx.coroutines.delay

internal suspend fun TunnelController.interruptDirectFlowsAfterDelay() {
    // Wait before severing the direct flows so they re-dial under the new rules.
    delay(1500)
    // A failing interrupt is swallowed, so the log then shows null as the count.
    val n = runCatching { Engine.interruptDirectFlows() }.getOrNull()
    Log.i("UnifyTunnel", "split narrowed: direct flows re-dialled under the new rules $n")
}
