package unnamed;

import androidx.compose.ui.graphics.ColorKt;

/** Stand-in for the R8-merged holder gu: e is Color(argb) as a packed colour. */
public final class gu {
    private gu() {
    }

    public static long e(long argb) {
        return ColorKt.Color(argb);
    }
}
