package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Stand-in for Kotlin's compiler-inserted checks (kotlin.jvm.internal.Intrinsics, kotlin-stdlib). */
public final class Preconditions {

    private Preconditions() {
    }

    /** require(false) { message }. */
    public static void requireFailed(String message) {
        throw new IllegalArgumentException(message);
    }

    /** check(false) { message }. */
    public static void checkFailed(String message) {
        throw new IllegalStateException(message);
    }

    /** Thrown where an exhaustive `when` meets a value that none of its branches covers. */
    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    /** require(false) { message }: a malformed input. */
    public static void failFormat(String message) {
        throw new IllegalArgumentException(message);
    }

    /** require(false) { message }: a part of the input that does not parse. */
    public static void failParse(String message) {
        throw new IllegalArgumentException(message);
    }

    /** error(message): a state the code refuses to go on from. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** The else branch of an exhaustive `when` over an enum: a constant that no branch covers. */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
