package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/** Stand-in for foundation's rowMeasurePolicy as ReferralScreensKt names it (RowKt). */
public final class RowKt {
    private RowKt() {
    }

    public static RowMeasurePolicy rowMeasurePolicy(Object arrangement, VerticalAlignment alignment, ka0 composer, int changed) {
        Arrangement.Horizontal horizontal = arrangement instanceof SpacedArrangement ? ((SpacedArrangement) arrangement).row : (Arrangement.Horizontal) arrangement;
        return new RowMeasurePolicy(androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(horizontal, alignment, composer.real, changed));
    }
}
