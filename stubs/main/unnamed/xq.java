package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Stand-in for kotlin's Continuation under its `unnamed` name (it is one); of wraps the runtime's. */
public interface xq extends Continuation<Object> {

    @SuppressWarnings("unchecked")
    static xq of(Continuation<?> real) {
        if (real instanceof xq) {
            return (xq) real;
        }
        Continuation<Object> continuation = (Continuation<Object>) real;
        return new xq() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                continuation.resumeWith(result);
            }
        };
    }
}
