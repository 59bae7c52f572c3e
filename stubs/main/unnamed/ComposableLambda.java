package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;

/**
 * Stand-in for Compose's ComposableLambda made outside a composition (composableLambdaInstance),
 * or remembered in one (ComposeShared.rememberComposableLambda): holds the runtime's, which calls
 * the code's block with a composer stand-in. The code calls it with stand-ins (a composer, a
 * ColumnScope), the runtime with its own; each call reaches the runtime's lambda in its own form.
 */
public final class ComposableLambda implements Callback2, Function3 {
    final androidx.compose.runtime.internal.ComposableLambda real;

    public ComposableLambda(int key, boolean tracked, Object block) {
        real = ComposableLambdaKt.composableLambdaInstance(key, tracked, ka0.lambda(block));
    }

    ComposableLambda(androidx.compose.runtime.internal.ComposableLambda real) {
        this.real = real;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        real.invoke(runtimeComposer(composer), (Integer) changed);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        Object runtimeScope = scope instanceof xk ? ((xk) scope).real : scope;
        real.invoke(runtimeScope, runtimeComposer(composer), (Integer) changed);
        return Unit.INSTANCE;
    }

    private static androidx.compose.runtime.Composer runtimeComposer(Object composer) {
        return composer instanceof androidx.compose.runtime.Composer ? (androidx.compose.runtime.Composer) composer : ka0.real((mn) composer);
    }
}
