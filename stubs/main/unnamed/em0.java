package unnamed;

import androidx.compose.foundation.layout.LayoutWeightElement;

/** Stand-in for foundation's LayoutWeightElement (weight, fill) under its `unnamed` name: it is a modifier. */
public final class em0 extends fv0 {
    public em0(float weight, boolean fill) {
        super(new LayoutWeightElement(weight, fill));
    }
}
