package unnamed;

import androidx.compose.runtime.DisposableEffectScope;

/** Stand-in for DisposableEffectScope: holds the runtime's. */
public final class ux {
    final DisposableEffectScope real;

    ux(DisposableEffectScope real) {
        this.real = real;
    }
}
