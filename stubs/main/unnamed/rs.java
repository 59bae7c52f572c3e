package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** Stand-in for CoroutineScope as LaunchedEffect's block receives it: holds the runtime's. */
public final class rs {
    final CoroutineScope real;

    rs(CoroutineScope real) {
        this.real = real;
    }
}
