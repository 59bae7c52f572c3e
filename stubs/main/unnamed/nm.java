package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Stand-in for Compose's ComposableLambda made outside a composition (composableLambdaInstance)
 * under its `unnamed` name, as a BoxScope block (Function3): holds the runtime's, which calls the code's
 * block with a composer stand-in; the lazy list stand-ins (un0, ln0) hand the code's block itself on.
 */
public final class nm implements Function3 {
    final androidx.compose.runtime.internal.ComposableLambda real;
    public final Object block;

    public nm(int key, boolean tracked, Object block) {
        this.block = block;
        real = ComposableLambdaKt.composableLambdaInstance(key, tracked, ka0.lambda(block));
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        real.invoke(scope, ka0.real((mn) composer), (Integer) changed);
        return Unit.INSTANCE;
    }
}
