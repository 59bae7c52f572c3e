package unnamed;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin's CollectionsKt under the name `Lists`: lastOrNull, firstOrNull, last, drop, plus. */
public final class Lists {
    private Lists() {
    }

    public static Object firstOrNull(java.util.List<?> list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    public static Object last(java.util.List<?> list) {
        return kotlin.collections.CollectionsKt.last(list);
    }

    public static java.util.List drop(java.util.List<?> list, int n) {
        return kotlin.collections.CollectionsKt.drop(list, n);
    }

    public static java.util.List plus(java.util.List<?> list, java.util.List<?> elements) {
        return kotlin.collections.CollectionsKt.plus(list, elements);
    }

    public static Object lastOrNull(java.util.List<?> list) {
        return kotlin.collections.CollectionsKt.lastOrNull(list);
    }
}
