package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Stand-in for Kotlin's compiler-inserted checks (kotlin.jvm.internal.Intrinsics, kotlin-stdlib). */
public final class Preconditions {

    private Preconditions() {
    }

    /** require(false) { message }, under its R8 name. */
    public static void t(String message) {
        throw new IllegalArgumentException(message);
    }

    /** check(false) { message }, under its R8 name. */
    public static void u(String message) {
        throw new IllegalStateException(message);
    }

    /** Thrown where an exhaustive `when` meets a value that none of its branches covers. */
    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
