package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

/** Stand-in for the R8-merged holder l10: p is Int.sp, o Double.em, G rememberUpdatedState, A packs a TextUnit, e checks one for arithmetic. */
public final class l10 {
    private l10() {
    }

    public static long p(int value) {
        return TextUnitKt.getSp(value);
    }

    /** rememberUpdatedState */
    public static lx0 G(Object value, mn composer) {
        return new lx0(androidx.compose.runtime.SnapshotStateKt.rememberUpdatedState(value, ka0.real(composer), 0));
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
