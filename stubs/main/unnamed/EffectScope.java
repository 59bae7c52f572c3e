package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/** Stand-in for the CoroutineScope that LaunchedEffect runs its block in: holds the runtime's. */
public final class EffectScope implements CoroutineScope {
    private final CoroutineScope real;

    EffectScope(CoroutineScope real) {
        this.real = real;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return real.getCoroutineContext();
    }
}
