package unnamed;

/** Stand-in for Color's equality on packed values (equals-impl0). */
public final class hz1 {
    private hz1() {
    }

    public static boolean a(long color, long other) {
        return color == other;
    }
}
