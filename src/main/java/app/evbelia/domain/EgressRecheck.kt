/*
 * Decides whether to re-verify egress: only an Unobserved walk verdict with a warm selected leg
 * yields Reverify, and every other case returns Skip with its reason.
 */
package app.evbelia.domain

object EgressRecheck {
    sealed interface Action {
        data object Reverify : Action
        data class Skip(val why: String) : Action
    }
    fun decide(verdict: EgressVerifier.Verdict?, legWarm: Boolean?): Action = when {
        // A null verdict also takes this branch, since null is not Unobserved.
        verdict !is EgressVerifier.Verdict.Unobserved ->
            Action.Skip("the walk observed the egress")
        legWarm == null ->
            Action.Skip("the selected leg has not reported a warm probe")
        !legWarm ->
            Action.Skip("the selected leg did not warm; the escape path owns this")
        else -> Action.Reverify
    }
}
