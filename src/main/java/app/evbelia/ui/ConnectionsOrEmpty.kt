package app.evbelia.ui

import app.evbelia.engine.Engine

// Throwable-safe: yields an empty string on any failure.
private fun connectionsOrEmpty() = runCatching { Engine.connections() }.getOrDefault("")
