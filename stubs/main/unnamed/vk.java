package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

/** Stand-in for foundation's ColumnKt: a is columnMeasurePolicy. */
public final class vk {
    private vk() {
    }

    public static MeasureRule a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, mn composer, int changed) {
        return new MeasureRule(ColumnKt.columnMeasurePolicy(arrangement, alignment, ka0.real(composer), changed));
    }
}
