package unnamed;

/**
 * Stand-in for the R8-merged holder c: kotlin's throw helpers (d: no when branch matched, u: an
 * illegal state); built with a case, it is the merged lambda class that bc takes as its alignment.
 */
public final class c {
    /** The merged lambda class's case (3: the Top alignment that bc spaces by). */
    public final byte kind;

    public c(byte kind) {
        this.kind = kind;
    }

    /** throw KotlinNothingValueException */
    public static void n() {
        throw new kotlin.KotlinNothingValueException();
    }

    /** throw NoSuchElementException(message) */
    public static void q(String message) {
        throw new java.util.NoSuchElementException(message);
    }

    /** throw IllegalArgumentException(message) */
    public static void t(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void d() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void u(String message) {
        throw new IllegalStateException(message);
    }
}
