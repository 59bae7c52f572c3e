/*
 * Returns the engine's drained closed flows, or an empty string if the call throws.
 */
package app.evbelia.ui

import app.evbelia.engine.Engine

private fun drainClosedFlowsOrEmpty() = runCatching { Engine.drainClosedFlows() }.getOrDefault("")
