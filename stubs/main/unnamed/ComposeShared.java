package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.IntrinsicKt;
import androidx.compose.foundation.layout.IntrinsicSize;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.List;

/**
 * Stand-in for the R8-merged holder that ReferralScreensKt names ComposeShared: Arrangement.Start
 * (RowStart), Top and Center (ColumnTop, ColumnCenter), RectangleShape, height(IntrinsicSize.Min),
 * kotlin's listOf and rememberComposableLambda.
 */
public final class ComposeShared {
    public static final HorizontalArrangement RowStart = new HorizontalArrangement(Arrangement.INSTANCE.getStart());
    public static final Arrangement.Vertical ColumnTop = Arrangement.INSTANCE.getTop();
    public static final Arrangement.Vertical ColumnCenter = Arrangement.INSTANCE.getCenter();
    public static final RectangleShape Rectangle = new RectangleShape(androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape());

    private ComposeShared() {
    }

    /** height(IntrinsicSize.Min) */
    public static Modifier heightMin(fv0 modifier) {
        return (Modifier) fv0.wrap(IntrinsicKt.height(modifier.real, IntrinsicSize.Min));
    }

    public static List listOf(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    public static List listOfOne(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /** rememberComposableLambda(key, tracked = true, block), the block being the code's lambda. */
    public static ComposableLambda rememberComposableLambda(int key, Object block, ka0 composer) {
        return new ComposableLambda(ComposableLambdaKt.rememberComposableLambda(key, true, ka0.lambda(block), composer.real, 0));
    }
}
