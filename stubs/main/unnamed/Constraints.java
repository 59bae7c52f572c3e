package unnamed;

/**
 * Stand-in for Compose's Constraints as the code reads them, packed by ConstraintsScopeImpl: the
 * max width in the high 32 bits, the max height in the low, Integer.MAX_VALUE for no bound.
 */
public final class Constraints {
    private Constraints() {
    }

    public static boolean hasBoundedHeight(long constraints) {
        return maxHeight(constraints) != Integer.MAX_VALUE;
    }

    public static int maxHeight(long constraints) {
        return (int) constraints;
    }
}
