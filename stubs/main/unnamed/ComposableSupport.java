package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.CompositionLocalsKt;

/**
 * Stand-in for the R8-merged holder that HomeScreen names ComposableSupport: RectangleShape,
 * Arrangement.Top, and rememberComposableLambda of a block that gets the stand-ins of a box's
 * constraints scope and of the composer.
 */
public final class ComposableSupport {
    public static final Shape RECTANGLE_SHAPE = RectangleShapeKt.getRectangleShape();
    public static final Arrangement.Vertical TOP = Arrangement.INSTANCE.getTop();

    private ComposableSupport() {
    }

    public static Object rememberComposableLambda(int key, Function3 block, ComposerImpl composer) {
        kotlin.jvm.functions.Function3<Object, androidx.compose.runtime.Composer, Integer, kotlin.Unit> runtimeForm = (scope, real, changed) -> {
            Object scopeForm = scope instanceof BoxWithConstraintsScope
                    ? new ConstraintsScopeImpl((BoxWithConstraintsScope) scope,
                    (androidx.compose.ui.unit.Density) real.consume(CompositionLocalsKt.getLocalDensity()))
                    : scope;
            block.invoke(scopeForm, ka0.wrap(real), changed);
            return kotlin.Unit.INSTANCE;
        };
        return ComposableLambdaKt.rememberComposableLambda(key, true, runtimeForm, composer.real, 0);
    }
}
