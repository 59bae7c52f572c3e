package unnamed;

import androidx.compose.ui.Alignment;

/** Stand-in for foundation's Box measure policy as the route code names it (see BoxPolicies). */
public final class BoxLayouts {
    private BoxLayouts() {
    }

    public static MeasureRule measurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxPolicies.boxPolicy(alignment, propagateMinConstraints);
    }
}
