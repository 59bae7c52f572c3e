package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

/** Stand-in for the R8-merged holder l10: p is Int.sp, o Double.em, A packs a TextUnit, e checks one for arithmetic. */
public final class l10 {
    private l10() {
    }

    public static long p(int value) {
        return TextUnitKt.getSp(value);
    }

    /** Double.em */
    public static long o(double value) {
        return TextUnitKt.getEm(value);
    }

    /** TextUnit(value, unitType) from the unit type's bits. */
    public static long A(float value, long unitType) {
        return TextUnitKt.pack(unitType, value);
    }

    /** checkArithmetic */
    public static void e(long packed) {
        ComposeValues.checkArithmetic(packed);
    }
}
