package unnamed;

/** Stand-in for kotlin.collections.CollectionsKt__IterablesKt under the name `IterablesKt`: collectionSizeOrDefault(10). */
public final class IterablesKt {
    private IterablesKt() {
    }

    public static int collectionSizeOrDefault(Iterable items) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
