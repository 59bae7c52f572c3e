package unnamed;

import kotlin.ranges.RangesKt;

/** Stand-in for the R8-merged holder e20: k is kotlin's coerceIn for floats. */
public final class e20 {
    private e20() {
    }

    public static float k(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
