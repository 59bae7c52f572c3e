package unnamed;

/** Stand-in for the R8-merged holder c: kotlin's throw helpers (d: no when branch matched, u: an illegal state). */
public final class c {
    private c() {
    }

    public static void d() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void u(String message) {
        throw new IllegalStateException(message);
    }
}
