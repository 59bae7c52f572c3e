/*
 * Clips through ClipKt, keeping the wrapper.
 */
package unnamed;

import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

/** Stand-in for Compose's clip modifier. */
public final class Clipping {
    private Clipping() {
    }

    public static Layout clip(Layout modifier, Shape shape) {
        return fv0.wrap(ClipKt.clip(fv0.real(modifier), shape));
    }
}
