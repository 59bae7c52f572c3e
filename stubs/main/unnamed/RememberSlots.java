package unnamed;

/** Stand-in for Composer.Empty under the name `RememberSlots.EMPTY` (the same marker as ln#a). */
public final class RememberSlots {
    public static final Object EMPTY = ln.a;

    private RememberSlots() {
    }
}
