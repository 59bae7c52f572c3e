package unnamed;

/** Stand-in for the composer's current CompositionLocalMap under the name `LocalMap` (it is a {@link LocalValues}). */
public final class LocalMap extends CompositionLocalMap {
    LocalMap(androidx.compose.runtime.CompositionLocalMap real) {
        super(real);
    }
}
