package unnamed;

import androidx.compose.ui.unit.TextUnitKt;
import kotlin.jvm.functions.Function1;

/** Stand-in for the R8-merged holder l10: p is Int.sp, o Double.sp, G rememberUpdatedState, A packs a TextUnit, e checks one for arithmetic, b LazyColumn, y mutableStateOf. */
public final class l10 {
    private l10() {
    }

    /** toComposeRect: a platform RectF as a Rect. */
    public static cb1 L(android.graphics.RectF rect) {
        return new cb1(new androidx.compose.ui.geometry.Rect(rect.left, rect.top, rect.right, rect.bottom));
    }

    public static long p(int value) {
        return TextUnitKt.getSp(value);
    }

    /** rememberUpdatedState */
    public static lx0 G(Object value, mn composer) {
        return new lx0(androidx.compose.runtime.SnapshotStateKt.rememberUpdatedState(value, ka0.real(composer), 0));
    }

    /** Double.sp */
    public static long o(double value) {
        return TextUnitKt.getSp(value);
    }

    /** TextUnit(value, unitType) from the unit type's bits. */
    public static long A(float value, long unitType) {
        return TextUnitKt.pack(unitType, value);
    }

    /** checkArithmetic */
    public static void e(long packed) {
        ComposeValues.checkArithmetic(packed);
    }

    /** LazyColumn(modifier, contentPadding, verticalArrangement = spacing) as the split apps list calls it; the other arguments stay at their defaults. */
    public static void b(int changed, int mask, Object state, bc spacing, Object alignment, mn composer, Object fling,
            Function1 content, Object userScroll, fv0 modifier, j31 padding, boolean reverse) {
        LazyLists.lazyColumn(modifier.real, padding, spacing, content, ka0.real(composer), 0);
    }

    /** mutableStateOf(value) (structural policy) as the code names it: a state the code reads and sets. */
    public static lx0 y(Object value) {
        return new lx0(androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy()));
    }
}
