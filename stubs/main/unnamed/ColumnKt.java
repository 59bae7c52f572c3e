/*
 * Swaps a SpacedArrangement for its runtime arrangement before asking foundation for the column
 * policy.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;

/** Stand-in for foundation's columnMeasurePolicy as ReferralScreensKt names it (ColumnKt). */
public final class ColumnKt {
    private ColumnKt() {
    }

    public static ColumnMeasurePolicy columnMeasurePolicy(Object arrangement, Alignment.Horizontal alignment, ka0 composer, int changed) {
        Arrangement.Vertical vertical = arrangement instanceof SpacedArrangement ? ((SpacedArrangement) arrangement).real : (Arrangement.Vertical) arrangement;
        return new ColumnMeasurePolicy(androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(vertical, alignment, composer.real, changed));
    }
}
