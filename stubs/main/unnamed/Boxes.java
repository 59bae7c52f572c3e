package unnamed;

import androidx.compose.foundation.layout.BoxKt;

/** Stand-in for foundation's Box(modifier) under the name `Boxes`. */
public final class Boxes {
    private Boxes() {
    }

    public static void emptyBox(UiModifier modifier, ComposerHandle composer, int changed) {
        BoxKt.Box(fv0.real(modifier), ((ka0) composer).real, changed);
    }
}
