// Stand-in for kotlin's SuspendLambda: a suspend block's state machine. invokeSuspend runs it up
// to its next suspension; a resume runs it on, and its end resumes the completion.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class ir1(arity: Int, private val completion: xq?) : xq {
    /** The block's copy that runs for the given receiver and completion. */
    abstract fun create(value: Any?, completion: xq): xq

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: kotlin.Result<Any?>) {
        val outcome = try {
            invokeSuspend(result.getOrThrow())
        } catch (failure: Throwable) {
            completion!!.resumeWith(kotlin.Result.failure(failure))
            return
        }
        if (outcome !== COROUTINE_SUSPENDED) {
            completion!!.resumeWith(kotlin.Result.success(outcome))
        }
    }
}
