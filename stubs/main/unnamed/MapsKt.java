package unnamed;

import java.util.Map;

import kotlin.Pair;

/** Stand-in for kotlin.collections.MapsKt; hands on to kotlin-stdlib. */
public final class MapsKt {

    private MapsKt() {
    }

    public static Map mapOf(Pair... pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    /** mapOf, under its R8 name. */
    public static Map W(Pair[] pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    /** getValue, under its R8 name (the key first). */
    public static Object U(Object key, Map map) {
        return kotlin.collections.MapsKt.getValue(map, key);
    }
}
