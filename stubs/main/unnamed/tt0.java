package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Stand-in for kotlin's MapsKt: W is mapOf(pairs), V mapCapacity. */
public final class tt0 {
    private tt0() {
    }

    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> W(Pair[] pairs) {
        Pair<K, V>[] converted = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            converted[i] = new Pair<>((K) pairs[i].getFirst(), (V) pairs[i].getSecond());
        }
        return MapsKt.mapOf(converted);
    }

    /** mapCapacity(expectedSize) */
    public static int V(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
