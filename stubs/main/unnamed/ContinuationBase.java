package unnamed;

/** Stand-in for kotlin's ContinuationImpl (it is one): a suspend function's state machine. */
public abstract class ContinuationBase extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationBase(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }
}
