package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;

/** Stand-in for foundation's LayoutWeightElement under the name `WeightModifier`: a modifier. */
public final class WeightModifier extends fv0 {
    public WeightModifier(float weight, boolean fill) {
        super(RowScopeInstance.INSTANCE.weight(androidx.compose.ui.Modifier.Companion, weight, fill));
    }
}
