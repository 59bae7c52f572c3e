package unnamed;

import java.util.Map;
import kotlin.Pair;

/** Stand-in for kotlin.collections.MapsKt; hands on to kotlin-stdlib. */
public final class Maps {

    /** Kotlin's empty map (emptyMap()). */
    public static final Map EMPTY = kotlin.collections.MapsKt.emptyMap();

    private Maps() {
    }

    /** mapOf over port-to-label pairs. */
    public static Map mapOf(Pair[] pairs) {
        java.util.Map<Object, Object> map = new java.util.LinkedHashMap<>();
        for (Pair pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        // Unlike Kotlin's mapOf, which returns a LinkedHashMap, this stub returns a read-only
        // wrapper.
        return java.util.Collections.unmodifiableMap(map);
    }

    public static Map mapOf(PortLabel[] pairs) {
        kotlin.Pair[] real = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) real[i] = pairs[i].pair;
        return kotlin.collections.MapsKt.mapOf(real);
    }
}
