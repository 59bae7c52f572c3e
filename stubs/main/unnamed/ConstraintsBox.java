package unnamed;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;

/** Stand-in for foundation's BoxWithConstraints(modifier, contentAlignment, content); propagateMinConstraints is bit 2 of defaults. */
public final class ConstraintsBox {
    private ConstraintsBox() {
    }

    @SuppressWarnings("unchecked")
    public static void BoxWithConstraints(Modifier modifier, androidx.compose.ui.Alignment alignment, Object content,
                                          ComposerImpl composer, int changed, int defaults) {
        BoxWithConstraintsKt.BoxWithConstraints(modifier.real, alignment, false,
                (kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.BoxWithConstraintsScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit>) content,
                composer.real, changed, defaults);
    }
}
