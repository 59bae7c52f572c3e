package unnamed;

import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.material3.Shapes;

/** Stand-in for material3's Shapes: holds the runtime's. */
public final class ql1 {
    public final Shapes real;

    public ql1(CornerBasedShape extraSmall, CornerBasedShape small, CornerBasedShape medium, CornerBasedShape large, CornerBasedShape extraLarge) {
        real = new Shapes(extraSmall, small, medium, large, extraLarge);
    }
}
