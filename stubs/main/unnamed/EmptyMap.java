package unnamed;

import java.util.Map;

/** Stand-in for kotlin.collections.EmptyMap, Kotlin's empty map. */
public final class EmptyMap {

    public static final Map INSTANCE = kotlin.collections.MapsKt.emptyMap();

    private EmptyMap() {
    }
}
