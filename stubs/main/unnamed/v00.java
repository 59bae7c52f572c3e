package unnamed;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;

/**
 * Stand-in for the easing constants as R8 kept them, in the library's order less the one it
 * dropped: b is LinearOutSlowInEasing, c LinearEasing.
 */
public final class v00 {
    public static final Easing b = EasingKt.getLinearOutSlowInEasing();
    public static final Easing c = EasingKt.getLinearEasing();

    private v00() {
    }
}
