package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function0;

/** Stand-in for the R8-merged holder kf: E is rememberComposableLambda, w listOf(element), x listOf(elements). */
public final class kf {
    /** RectangleShape */
    public static final gd0 l = gd0.Companion.getRectangle();
    /** Arrangement.Top */
    public static final zb e = new zb(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop());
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
    public static fv0 k(fv0 modifier, pw0 interactionSource, boolean enabled, Object indication, Function0 onClick, int mask) {
        return fv0.wrap(ComposeCalls.clickable(modifier.real, interactionSource.real, enabled, onClick));
    }

    /** rememberComposableLambda(key, tracked = true, block), the block being the code's lambda. */
    /** The runtime's lambda, in whichever function type the caller takes (Function2, Function3). */
    @SuppressWarnings("unchecked")
    public static <T> T E(int key, Object block, mn composer) {
        return (T) ComposableLambdaKt.rememberComposableLambda(key, true, ka0.lambda(block), ka0.real(composer), 0);
    }

    /** listOf(element) */
    public static java.util.List w(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /** listOf(elements) */
    public static java.util.List x(Object[] elements) {
        return kotlin.collections.ArraysKt.asList(elements);
    }
}
