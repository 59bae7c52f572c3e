package unnamed;

import androidx.compose.animation.core.TweenSpec;

/** Stand-in for TweenSpec: holds the runtime's. */
public final class ly1 {
    @SuppressWarnings("rawtypes")
    final TweenSpec real;

    ly1(TweenSpec<?> real) {
        this.real = real;
    }
}
