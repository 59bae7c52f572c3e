package app.evbelia.engine

/** Suspends until the bootstrap completes and returns its result. */
suspend fun EngineHost.awaitReady(): UnifyCore.Engine? = ready.await()
