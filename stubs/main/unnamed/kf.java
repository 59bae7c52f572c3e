package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Stand-in for the R8-merged holder kf: E is rememberComposableLambda. */
public final class kf {
    /** RectangleShape */
    public static final androidx.compose.ui.graphics.Shape l = androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape();
    /** Arrangement.Top */
    public static final androidx.compose.foundation.layout.Arrangement.Vertical e =
            androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop();
    /** Arrangement.SpaceBetween */
    public static final androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical g =
            androidx.compose.foundation.layout.Arrangement.INSTANCE.getSpaceBetween();
    /** Arrangement.Start */
    public static final androidx.compose.foundation.layout.Arrangement.Horizontal c_2 =
            androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart();
    /** Arrangement.Center */
    public static final androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical f =
            androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();

    private kf() {
    }

    /** clickable(interactionSource, indication = null, enabled, onClick); the label and role, bits 3 and 4 of mask, default. */
    public static fv0 k(fv0 modifier, pw0 interactionSource, boolean enabled, Object indication, d90 onClick, int mask) {
        return fv0.wrap(ComposeCalls.clickable(modifier.real, interactionSource.real, enabled, onClick));
    }

    /** rememberComposableLambda(key, tracked = true, block), the block being the code's lambda. */
    public static Object E(int key, Object block, mn composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, ka0.lambda(block), ka0.real(composer), 0);
    }
}
