package unnamed;

import androidx.compose.foundation.CanvasKt;
import kotlin.jvm.functions.Function1;

/** Stand-in for foundation's Canvas(modifier, onDraw): the block draws on a PlotDrawScope. */
public final class CanvasKit {
    private CanvasKit() {
    }

    public static void canvas(UiModifier modifier, Function1 onDraw, ComposerHandle composer, int changed) {
        CanvasKt.Canvas(fv0.real(modifier), scope -> {
            onDraw.invoke(new PlotDrawScope(scope));
            return kotlin.Unit.INSTANCE;
        }, ((ka0) composer).real, changed);
    }
}
