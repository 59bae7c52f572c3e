package unnamed;

/** Stand-in for Compose's Path() factory: create gives a new, empty path. */
public final class Paths {
    private Paths() {
    }

    public static PathBuilder create() {
        return new f7();
    }
}
