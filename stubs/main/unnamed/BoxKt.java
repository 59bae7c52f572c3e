package unnamed;

import androidx.compose.ui.Alignment;

/** Stand-in for foundation's BoxKt as the code names it: the box measure policy (maybeCachedBoxMeasurePolicy). */
public final class BoxKt {
    private BoxKt() {
    }

    public static MeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return new MeasurePolicy(androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints));
    }

    /** Box(modifier), with no content (see tf.a). */
    public static void Box(fv0 modifier, ka0 composer, int changed) {
        tf.a(modifier, composer, changed);
    }
}
