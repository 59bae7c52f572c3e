package unnamed;

import java.util.Collection;

/** Stand-in for kotlin.collections.CollectionsKt__IterablesKt; hands on to kotlin-stdlib. */
public final class CollectionsKt__IterablesKt {

    private CollectionsKt__IterablesKt() {
    }

    /** The size of a collection, else 10, as Kotlin sizes the lists that map builds. */
    public static int collectionSizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
