package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Stand-in for kotlin's MapsKt as FlagIconKt names it: mapOf(pairs). */
public final class MapFactory {
    private MapFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> mapOf(ValuePair[] pairs) {
        Pair<K, V>[] converted = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            converted[i] = new Pair<>((K) pairs[i].first, (V) pairs[i].second);
        }
        return MapsKt.mapOf(converted);
    }
}
