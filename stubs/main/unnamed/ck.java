package unnamed;

/** Stand-in for the R8-merged holder ck: L is kotlin's collectionSizeOrDefault(items, 10). */
public final class ck {
    private ck() {
    }

    public static int L(Iterable<?> items) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
