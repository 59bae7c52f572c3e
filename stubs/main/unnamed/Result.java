package unnamed;

/** Stand-in for kotlin.Result's exceptionOrNull on a boxed result (a value or a {@link Failure}). */
public final class Result {
    private Result() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
