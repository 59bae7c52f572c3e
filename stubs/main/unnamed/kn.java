package unnamed;

import kotlin.jvm.functions.Function3;

/** Stand-in for ComposedModifier: b is its factory, which the composer turns into the modifier it stands for. */
public class kn extends dv0 {
    public final Function3 b;

    public kn(androidx.compose.ui.Modifier.Element real, Function3 factory) {
        super(real);
        this.b = factory;
    }
}
