package unnamed;

/**
 * Stand-in for Compose's Modifier under the name `Modifier`: the modifier stand-in that {@link
 * fv0#wrap} makes is one.
 */
public class Modifier extends fv0 {
    Modifier(androidx.compose.ui.Modifier real) {
        super(real);
    }

    @Override
    public Modifier then(Layout other) {
        return (Modifier) super.then(other);
    }
}
