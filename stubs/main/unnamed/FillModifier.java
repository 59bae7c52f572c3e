package unnamed;

/** Stand-in for foundation's FillElement under the name `FillModifier`: a modifier. */
public final class FillModifier extends fv0 {
    FillModifier(androidx.compose.ui.Modifier real) {
        super(real);
    }
}
