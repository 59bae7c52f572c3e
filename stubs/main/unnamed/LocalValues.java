package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

/** Stand-in for the composer's current CompositionLocalMap: holds the runtime's. */
public class LocalValues {
    final CompositionLocalMap real;

    LocalValues(CompositionLocalMap real) {
        this.real = real;
    }
}
