package unnamed;

import kotlin.Pair;

/**
 * Stand-in for the R8-merged class j71, whose one instance the code knows is the composer's empty
 * slot marker ({@link ln#a}); r is Brush.verticalGradient of colour stops; q the structural equality policy.
 */
public final class j71 implements EmptyMarker {
    /** structuralEqualityPolicy */
    public static final Object q = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();

    j71() {
    }

    /** Brush.verticalGradient(colorStops): each pair is a stop and its boxed colour (jk). */
    public static androidx.compose.ui.graphics.Brush r(Pair[] stops) {
        return ComposeCalls.verticalGradient(stops);
    }
}
