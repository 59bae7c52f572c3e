package unnamed;

/** Stand-in for kotlin.enums.EnumEntriesKt; hands on to kotlin-stdlib. */
public final class EnumEntriesKt {

    private EnumEntriesKt() {
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] values) {
        return new EnumEntries<>(kotlin.enums.EnumEntriesKt.enumEntries(values));
    }
}
