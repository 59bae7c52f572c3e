package unnamed;

/** Stand-in for foundation's LayoutWeightElement (weight, fill) under its readable name: it is a modifier. */
public final class LayoutWeightElement extends Modifier {
    public LayoutWeightElement(float weight, boolean fill) {
        super(new androidx.compose.foundation.layout.LayoutWeightElement(weight, fill));
    }
}
