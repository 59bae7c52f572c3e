package unnamed;

import java.util.List;

/** Stand-in for kotlin.collections.CollectionsKt's list builders; hands on to kotlin-stdlib. */
public final class ListFactory {

    private ListFactory() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
