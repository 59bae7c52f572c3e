package unnamed;

import java.util.List;

/** Stand-in for kotlin.collections.CollectionsKt.toList: a read-only copy, from kotlin-stdlib. */
public final class ListCopies {
    private ListCopies() {
    }

    public static <T> List<T> copyOf(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }
}
