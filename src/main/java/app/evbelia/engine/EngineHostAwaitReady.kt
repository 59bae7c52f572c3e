package app.evbelia.engine

/** Suspends until the bootstrap completes and returns its result. */
suspend fun EngineHost.awaitReady(): EngineHost.Readiness = ready.await()
