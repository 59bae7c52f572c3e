package app.evbelia.domain

import kotlinx.coroutines.Job

/** A leg warm-up that can be waited for: the job that [LegWarmer] returns for it. */
internal class WarmGate(private val job: Job) {
    /** Returns once the warm-up has finished, whatever its verdicts. */
    suspend fun awaitWarm() = job.join()
}
