package unnamed;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for kotlin.jvm.internal.Intrinsics; hands on to kotlin-stdlib. R8 merged foundation's
 * Canvas into it (canvas).
 */
public final class Intrinsics {

    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** Canvas(modifier, onDraw): onDraw gets the stand-in of the draw scope. */
    public static void canvas(Layout modifier, Function1 onDraw, NodeOwner composer, int changed) {
        kotlin.jvm.functions.Function1<DrawScope, kotlin.Unit> block = scope -> {
            onDraw.invoke(new DrawArea(scope));
            return kotlin.Unit.INSTANCE;
        };
        CanvasKt.Canvas(fv0.real(modifier), block, composer.real, changed);
    }
}
