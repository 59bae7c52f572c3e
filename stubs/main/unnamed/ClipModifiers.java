package unnamed;

import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

/** Stand-in for Compose's clip(shape) modifier under the name `ClipModifiers`. */
public final class ClipModifiers {
    private ClipModifiers() {
    }

    public static UiModifier clip(UiModifier modifier, Shape shape) {
        return fv0.wrap(ClipKt.clip(fv0.real(modifier), shape));
    }
}
