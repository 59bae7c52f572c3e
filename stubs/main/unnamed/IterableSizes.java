/*
 * A Collection's size, otherwise 10.
 */
package unnamed;

/** Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10). */
public final class IterableSizes {
    private IterableSizes() {
    }

    public static int sizeHint(Iterable<?> iterable) {
        return iterable instanceof java.util.Collection ? ((java.util.Collection<?>) iterable).size() : 10;
    }
}
