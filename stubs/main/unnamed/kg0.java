package unnamed;

import androidx.compose.animation.core.InfiniteRepeatableSpec;

/** Stand-in for InfiniteRepeatableSpec(animation, repeatMode), with no start offset: holds the runtime's. */
public final class kg0 {
    final InfiniteRepeatableSpec<Object> real;

    @SuppressWarnings("unchecked")
    public kg0(ly1 animation, kc1 repeatMode) {
        real = ComposeValues.infiniteRepeatable(animation.real, repeatMode.real);
    }
}
