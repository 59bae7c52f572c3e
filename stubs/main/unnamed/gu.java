package unnamed;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Easing;
import androidx.compose.ui.graphics.ColorKt;

/** Stand-in for the R8-merged holder gu: e is Color(argb) as a packed colour, Y is tween. */
public final class gu {
    private gu() {
    }

    public static long e(long argb) {
        return ColorKt.Color(argb);
    }

    /** tween(durationMillis, easing); the delay, which R8 dropped with its defaults mask, is the default 0. */
    public static ly1 Y(int durationMillis, Easing easing, int mask) {
        return new ly1(AnimationSpecKt.tween(durationMillis, 0, easing));
    }
}
