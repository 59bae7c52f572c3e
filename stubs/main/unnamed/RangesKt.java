package unnamed;

import kotlin.ranges.IntRange;

/** Stand-in for kotlin.ranges.RangesKt; hands on to kotlin-stdlib. */
public final class RangesKt {

    private RangesKt() {
    }

    public static int coerceIn(int value, int min, int max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    public static float coerceIn(float value, float min, float max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    public static IntRange until(int from, int to) {
        return kotlin.ranges.RangesKt.until(from, to);
    }
}
