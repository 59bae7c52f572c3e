package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.CollectionsKt under its `unnamed` name: c0 is last, X firstOrNull, d0 lastOrNull, e0 maxOrNull, f0 minOrNull. */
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

    public static Object c0(List<?> list) {
        return CollectionsKt.last(list);
    }
}
