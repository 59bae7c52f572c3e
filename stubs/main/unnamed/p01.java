package unnamed;

/** Stand-in for the holder of a back dispatcher's registrations: c is its scope. */
public final class p01 {
    public final dy0 c;

    public p01(dy0 scope) {
        this.c = scope;
    }
}
