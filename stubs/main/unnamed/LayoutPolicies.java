package unnamed;

import java.util.List;

/**
 * Stand-ins for Compose's MeasurePolicy as a layout of the code's own implements it, and for
 * Constraints in the runtime's own packing, as ReferralScreensKt$FitWidth$1$1 names them (the
 * names MeasurePolicy and Constraints stand for their runtime's holders elsewhere). The runtime
 * measures such a policy through a FitLayoutKit.PolicyAdapter; the intrinsic sizes are the
 * runtime's defaults, which measure through the policy.
 */
public final class LayoutPolicies {
    private LayoutPolicies() {
    }

    public interface MeasurePolicy {
        MeasureResult measure_3p2s80s(MeasureScope scope, List<? extends Measurable> measurables, long constraints);

        default int maxIntrinsicHeight(IntrinsicMeasureScope scope, List<? extends Measurable> measurables, int width) {
            return FitLayoutKit.intrinsic(this, scope, measurables, width, 0);
        }

        default int maxIntrinsicWidth(IntrinsicMeasureScope scope, List<? extends Measurable> measurables, int height) {
            return FitLayoutKit.intrinsic(this, scope, measurables, height, 1);
        }

        default int minIntrinsicHeight(IntrinsicMeasureScope scope, List<? extends Measurable> measurables, int width) {
            return FitLayoutKit.intrinsic(this, scope, measurables, width, 2);
        }

        default int minIntrinsicWidth(IntrinsicMeasureScope scope, List<? extends Measurable> measurables, int height) {
            return FitLayoutKit.intrinsic(this, scope, measurables, height, 3);
        }
    }

    /** Constraints packed as the runtime packs them (see FitLayoutKit). */
    public static final class Constraints {
        private Constraints() {
        }

        public static int maxWidth(long constraints) {
            return FitLayoutKit.maxWidth(constraints);
        }

        /** copy(minWidth, maxWidth, minHeight, maxHeight), the sides named in mask kept. */
        public static long copy(long constraints, int minWidth, int maxWidth, int minHeight, int maxHeight, int mask) {
            return FitLayoutKit.copy(constraints, minWidth, maxWidth, minHeight, maxHeight, mask);
        }

        static long of(int minWidth, int maxWidth, int minHeight, int maxHeight) {
            return androidx.compose.ui.unit.ConstraintsKt.Constraints(minWidth, maxWidth, minHeight, maxHeight);
        }
    }
}
