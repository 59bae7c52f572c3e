package unnamed;

/** Stand-in for ComposedModifier: b is its factory, which the composer turns into the modifier it stands for. */
public class kn extends dv0 {
    public final t90 b;

    public kn(androidx.compose.ui.Modifier.Element real, t90 factory) {
        super(real);
        this.b = factory;
    }
}
