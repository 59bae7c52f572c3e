package unnamed;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Easing;
import androidx.compose.ui.graphics.ColorKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Stand-in for the R8-merged holder gu: e is Color(argb) as a packed colour, Y is tween, r drawWithCache, a BackHandler, i aspectRatio(1), I Char.isWhitespace. */
public final class gu {
    private gu() {
    }

    public static long e(long argb) {
        return ColorKt.Color(argb);
    }

    /** aspectRatio(1), a square */
    public static fv0 i(fv0 modifier) {
        return fv0.wrap(androidx.compose.foundation.layout.AspectRatioKt.aspectRatio(modifier.real, 1f, false));
    }

    /** BackHandler(enabled, onBack); enabled, bit 0 of mask, defaults to true. */
    public static void a(boolean enabled, Function0 onBack, mn composer, int changed, int mask) {
        androidx.activity.compose.BackHandlerKt.BackHandler((mask & 1) != 0 || enabled, onBack, ka0.real(composer), 0, 0);
    }

    /** drawWithCache(block): the block gets the cache scope as oh and gives a DrawResult (f00) whose block draws behind. */
    public static fv0 r(fv0 modifier, Function1 block) {
        return fv0.wrap(androidx.compose.ui.draw.DrawModifierKt.drawWithCache(modifier.real, scope -> {
            f00 result = (f00) block.invoke(new oh(scope));
            return scope.onDrawBehind(draw -> {
                result.a.block.invoke(new g00(draw));
                return kotlin.Unit.INSTANCE;
            });
        }));
    }

    /** tween(durationMillis, easing); the delay, which R8 dropped with its defaults mask, is the default 0. */
    public static ly1 Y(int durationMillis, Easing easing, int mask) {
        return new ly1(AnimationSpecKt.tween(durationMillis, 0, easing));
    }

    /** Char.isWhitespace */
    public static boolean I(char c) {
        return kotlin.text.CharsKt.isWhitespace(c);
    }
}
