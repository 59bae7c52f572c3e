package unnamed;

/** Stand-in for the composer's current CompositionLocalMap under the name `CompositionLocalMap` (it is a {@link LocalValues}). */
public class CompositionLocalMap extends LocalValues {
    CompositionLocalMap(androidx.compose.runtime.CompositionLocalMap real) {
        super(real);
    }
}
