package unnamed;

import androidx.compose.ui.graphics.ColorKt;

/** Stand-in for Compose's Color(argb) as a packed colour. */
public final class ColorFactory {
    private ColorFactory() {
    }

    public static long color(long argb) {
        return ColorKt.Color(argb);
    }

    /** Color(argb), as TrafficChartKt names it. */
    public static long fromArgb(long argb) {
        return color(argb);
    }
}
