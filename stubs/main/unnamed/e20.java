package unnamed;

import kotlin.ranges.RangesKt;

/** Stand-in for the R8-merged holder e20: k is kotlin's coerceIn for floats, b Image(painter). */
public final class e20 {
    private e20() {
    }

    /** Image(painter, contentDescription = null, modifier), the rest defaulted. */
    public static void b(l31 painter, fv0 modifier, Object alignment, Object contentScale, float alpha, mn composer, int changed, int defaults) {
        androidx.compose.foundation.ImageKt.Image(painter.real, null, modifier.real, null, null, 0f, null, ka0.real(composer), 0, 120);
    }

    public static float k(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
