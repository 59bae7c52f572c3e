package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.CollectionsKt under its `unnamed` name: c0 is last, X firstOrNull, d0 lastOrNull, e0 maxOrNull, f0 minOrNull, m0 take, i0 plus, t0 the distinct elements (a LinkedHashSet), r0 toList, b0 joinToString, l0 sortedWith. */
public final class bk {
    private bk() {
    }

    /** firstOrNull */
    public static Object X(List<?> list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    /** lastOrNull */
    public static Object d0(List<?> list) {
        return kotlin.collections.CollectionsKt.lastOrNull(list);
    }

    /** maxOrNull */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object e0(List list) {
        return kotlin.collections.CollectionsKt.maxOrNull((Iterable<Comparable>) list);
    }

    /** minOrNull */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object f0(List list) {
        return kotlin.collections.CollectionsKt.minOrNull((Iterable<Comparable>) list);
    }

    /** take */
    public static List m0(List list, int n) {
        return kotlin.collections.CollectionsKt.take(list, n);
    }

    public static Object c0(List<?> list) {
        return CollectionsKt.last(list);
    }

    /** plus(collection, elements) */
    /** Whether the two hold an element in common. */
    public static boolean R(Iterable<?> first, Object second) {
        for (Object element : first) {
            if (((java.util.Collection<?>) second).contains(element)) {
                return true;
            }
        }
        return false;
    }

    public static List i0(java.util.Collection<?> list, Iterable<?> elements) {
        return CollectionsKt.plus(list, elements);
    }

    /** toCollection(LinkedHashSet()): the distinct elements in their order */
    public static java.util.Set t0(Iterable<?> items) {
        return (java.util.Set) CollectionsKt.toCollection(items, new java.util.LinkedHashSet<>());
    }

    /** toList */
    public static List r0(Iterable<?> items) {
        return CollectionsKt.toList(items);
    }

    /** joinToString(separator, prefix, postfix, transform) with the defaults that mask gives */
    public static String b0(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            kotlin.jvm.functions.Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix,
                -1, "...", transform);
    }

    /** sortedWith(comparator) */
    public static List l0(Iterable<?> items, java.util.Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
