package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Stand-in for kotlin.collections.CollectionsKt; hands on to kotlin-stdlib. */
public final class CollectionsKt {

    private CollectionsKt() {
    }

    public static Object first(List items) {
        return kotlin.collections.CollectionsKt.first(items);
    }

    public static Object last(List items) {
        return kotlin.collections.CollectionsKt.last(items);
    }

    public static List distinct(Iterable items) {
        return kotlin.collections.CollectionsKt.distinct(items);
    }

    /** joinToString with a separator and a transform; prefix, postfix, limit and truncation default. */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
                                      CharSequence postfix, Function1 transform, int defaults) {
        return kotlin.collections.CollectionsKt.joinToString(items, separator,
                (defaults & 2) != 0 ? "" : prefix, (defaults & 4) != 0 ? "" : postfix, -1, "...", transform);
    }

    public static List plus(Collection first, Iterable second) {
        return kotlin.collections.CollectionsKt.plus(first, second);
    }

    public static List take(Iterable items, int n) {
        return kotlin.collections.CollectionsKt.take(items, n);
    }

    public static byte[] toByteArray(Collection<Byte> bytes) {
        return kotlin.collections.CollectionsKt.toByteArray(bytes);
    }

    public static List toList(Iterable items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }

    public static List toMutableList(Collection items) {
        return kotlin.collections.CollectionsKt.toMutableList(items);
    }

    public static java.util.Set toSet(Iterable items) {
        return kotlin.collections.CollectionsKt.toSet(items);
    }
}
