package unnamed;

/** Stand-in for Composer.Empty under the name `EmptyHolder.EMPTY`. */
public final class EmptyHolder {
    public static final Object EMPTY = androidx.compose.runtime.Composer.Companion.getEmpty();

    private EmptyHolder() {
    }
}
