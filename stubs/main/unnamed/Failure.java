package unnamed;

/** Stand-in for kotlin.Result.Failure: the boxed failure that a runCatching result holds. */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
