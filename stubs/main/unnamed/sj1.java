package unnamed;

/** Stand-in for CancellableContinuationImpl: holds kotlin's continuation; t resumes it with a value. */
public class sj1 {
    private final kotlin.coroutines.Continuation<Object> real;

    public sj1(kotlin.coroutines.Continuation<Object> real) {
        this.real = real;
    }

    public void t(Object value) {
        real.resumeWith(value);
    }
}
