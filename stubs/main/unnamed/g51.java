package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

/** Stand-in for PersistentCompositionLocalMap (currentCompositionLocalMap): holds the runtime's map. */
public final class g51 {
    public final CompositionLocalMap real;

    g51(CompositionLocalMap real) {
        this.real = real;
    }
}
