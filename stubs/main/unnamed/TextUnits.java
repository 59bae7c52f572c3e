package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

/** Stand-in for Int.sp and Double.em as packed TextUnits. */
public final class TextUnits {
    private TextUnits() {
    }

    public static long sp(int value) {
        return TextUnitKt.getSp(value);
    }

    public static long sp(double value) {
        return TextUnitKt.getSp(value);
    }

    public static long em(double value) {
        return TextUnitKt.getEm(value);
    }
}
