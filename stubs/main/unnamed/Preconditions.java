package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Stand-in for Kotlin's compiler-inserted checks (kotlin.jvm.internal.Intrinsics, kotlin-stdlib). */
public final class Preconditions {

    private Preconditions() {
    }

    /** Thrown where an exhaustive `when` meets a value that none of its branches covers. */
    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
