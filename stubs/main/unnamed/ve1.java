package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;

/** Stand-in for foundation's RowKt: a is rowMeasurePolicy. */
public final class ve1 {
    private ve1() {
    }

    public static xe1 a(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, mn composer, int changed) {
        return new xe1(RowKt.rowMeasurePolicy(arrangement, alignment, ka0.real(composer), changed));
    }
}
