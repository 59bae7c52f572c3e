package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;

/** Stand-in for foundation's rowMeasurePolicy under the name `RowPolicies`. */
public final class RowPolicies {
    private RowPolicies() {
    }

    public static RowMeasurePolicy rowMeasurePolicy(Object arrangement, VerticalAlignment alignment, ComposerHandle composer, int changed) {
        Arrangement.Horizontal horizontal = arrangement instanceof SpacedArrangement ? ((SpacedArrangement) arrangement).row : (Arrangement.Horizontal) arrangement;
        return new RowMeasurePolicy(RowKt.rowMeasurePolicy(horizontal, alignment, ((ka0) composer).real, changed));
    }
}
