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

    public static void d() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void u(String message) {
        throw new IllegalStateException(message);
    }
}
