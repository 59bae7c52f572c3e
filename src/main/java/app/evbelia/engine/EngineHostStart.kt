package app.evbelia.engine

import android.content.Context
import app.evbelia.util.Log
import app.evbelia.vpn.ConnectionOwners

/**
 * Starts the engine host bootstrap and installs the owner-UID resolver.
 *
 * The owner-UID callback needs only `Context`; it is installed here so app-list
 * per-app rules resolve the real owning UID.
 */
fun EngineHost.start(context: Context?) {
    initialise()
    // Skipped when there is no context or the bootstrap already failed; ownerAttribution then
    // keeps whatever value it held.
    if (context != null && _readiness.value != EngineHost.Readiness.FAILED) {
        ownerAttribution = try {
            // Catching Throwable keeps resolver failures from escaping start.
            ConnectionOwners.Companion.install(context)
        } catch (t: Throwable) {
            // Without a resolver, owner attribution is simply reported as off.
            Log.w("UnifyEngine", "owner resolver unavailable: ${t.javaClass.simpleName}")
            false
        }
    }
}
