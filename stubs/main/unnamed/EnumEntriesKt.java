package unnamed;

/**
 * Stand-in for kotlin.enums.EnumEntriesKt; hands on to kotlin-stdlib. R8 merged Compose's
 * updateChangedFlags into it.
 */
public final class EnumEntriesKt {

    private EnumEntriesKt() {
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] values) {
        return new EnumEntries<>(kotlin.enums.EnumEntriesKt.enumEntries(values));
    }

    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
