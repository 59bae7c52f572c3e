package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

/** Stand-in for foundation's BoxKt: c is the box measure policy (maybeCachedBoxMeasurePolicy), a Box(modifier). */
public final class tf {
    private tf() {
    }

    public static iu0 c(Alignment alignment, boolean propagateMinConstraints) {
        return new iu0(BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints));
    }

    public static void a(fv0 modifier, mn composer, int changed) {
        BoxKt.Box(modifier.real, ka0.real(composer), changed);
    }
}
