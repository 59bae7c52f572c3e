package unnamed;

/** Stand-in for kotlin's MapBuilder as a SetBuilder's backing: n is its size, r read-only, b the mutability check, s its companion. */
public final class ot0 {
    public static final Object s = new Object();
    public int n;
    public boolean r;

    public void b() {
        if (r) {
            throw new UnsupportedOperationException();
        }
    }
}
