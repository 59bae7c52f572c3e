package unnamed;

/** Stand-in for androidx.collection's empty ScatterSet holder: a is the empty set. */
public final class ig1 {
    public static final gx0 a = new gx0();

    private ig1() {
    }
}
