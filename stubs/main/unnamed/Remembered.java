package unnamed;

/** Stand-in for Composer.Empty under the name `Remembered.EMPTY` (the same marker as {@link ln#a}). */
public final class Remembered {
    public static final Object EMPTY = ln.a;

    private Remembered() {
    }
}
