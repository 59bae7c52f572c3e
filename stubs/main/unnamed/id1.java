package unnamed;

/** Stand-in for kotlin.Result.Failure under its `unnamed` name: the failure that runCatching holds. */
public final class id1 {
    public final Throwable exception;

    public id1(Throwable exception) {
        this.exception = exception;
    }
}
