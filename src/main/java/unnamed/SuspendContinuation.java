/*
 * Resumption frame for Reacting.awaitNext: invokeSuspend saves the delivered result and re-enters
 * awaitNext with this same object, whose label, pending and result fields carry the suspended
 * state between calls.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public PendingTarget pending;
    public Object result;
    public int label;
    public final Reacting owner;

    public SuspendContinuation(Reacting owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks this continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitNext(this);
    }
}
