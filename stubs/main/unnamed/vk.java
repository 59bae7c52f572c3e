package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

/** Stand-in for foundation's ColumnKt: a is columnMeasurePolicy. */
public final class vk {
    private vk() {
    }

    public static wk a(Object arrangement, Alignment.Horizontal alignment, mn composer, int changed) {
        return new wk(ColumnKt.columnMeasurePolicy(arrangement instanceof bc ? ((bc) arrangement).real : (Arrangement.Vertical) arrangement, alignment, ka0.real(composer), changed));
    }
}
