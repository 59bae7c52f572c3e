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
}
