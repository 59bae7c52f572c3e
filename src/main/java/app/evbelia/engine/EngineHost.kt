package app.evbelia.engine

import app.evbelia.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Brings the native engine up once per process ([start]) and tells callers when it is usable:
 * its readiness while it loads, [ready] (see [awaitReady]) once the outcome is known.
 */
object EngineHost {

    enum class Readiness { PENDING, READY, FAILED }

    internal val _readiness = MutableStateFlow(Readiness.PENDING)

    private val outcome = CompletableDeferred<Readiness>()
    val ready: Deferred<Readiness> = outcome

    /** Whether connections can be attributed to the apps that own them (set by [start]). */
    @Volatile
    var ownerAttribution: Boolean = false

    /** Loads the engine; only the first call does the work, and a failure is final. */
    @Synchronized
    fun initialise() {
        if (outcome.isCompleted) return
        _readiness.value = try {
            // Loading the binding runs its native setup (Seq, then the core's _init).
            Engine.touch()
            Readiness.READY
        } catch (t: Throwable) {
            Log.e("UnifyEngine", "engine failed to load", t)
            Readiness.FAILED
        }
        outcome.complete(_readiness.value)
    }
}
