package unnamed;

/** Stand-in for kotlin.Result.exceptionOrNull under the name `ResultUtils`; see {@link Result}. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return Result.exceptionOrNull(result);
    }
}
