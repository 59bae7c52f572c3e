package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Stand-in for the R8-merged holder kf: E is rememberComposableLambda. */
public final class kf {
    private kf() {
    }

    /** rememberComposableLambda(key, tracked = true, block), the block being the code's lambda. */
    public static Object E(int key, Object block, mn composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, ka0.lambda(block), ka0.real(composer), 0);
    }
}
