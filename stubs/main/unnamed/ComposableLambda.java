package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Stand-in for Compose's ComposableLambda made outside a composition (composableLambdaInstance):
 * holds the runtime's, which calls the code's block with a composer stand-in.
 */
public final class ComposableLambda implements Callback2 {
    final androidx.compose.runtime.internal.ComposableLambda real;

    public ComposableLambda(int key, boolean tracked, Object block) {
        real = ComposableLambdaKt.composableLambdaInstance(key, tracked, ka0.lambda(block));
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        real.invoke(ka0.real((mn) composer), (Integer) changed);
        return Unit.INSTANCE;
    }
}
