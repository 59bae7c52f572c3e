/*
 * Unwraps a SpacedArrangement the same way ColumnKt does, but takes a ComposerImpl.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

/** Stand-in for foundation's columnMeasurePolicy as HomeScreen names it. */
public final class ColumnPolicy {
    private ColumnPolicy() {
    }

    public static ColumnMeasurePolicy columnMeasurePolicy(Object arrangement, Alignment.Horizontal alignment, ComposerImpl composer, int changed) {
        Arrangement.Vertical vertical = arrangement instanceof SpacedArrangement ? ((SpacedArrangement) arrangement).real : (Arrangement.Vertical) arrangement;
        return new ColumnMeasurePolicy(ColumnKt.columnMeasurePolicy(vertical, alignment, composer.real, changed));
    }
}
