package unnamed;

import java.util.Map;

/** Stand-in for kotlin.collections.MapsKt; hands on to kotlin-stdlib. */
public final class Maps {

    /** Kotlin's empty map (emptyMap()). */
    public static final Map EMPTY = kotlin.collections.MapsKt.emptyMap();

    private Maps() {
    }
}
