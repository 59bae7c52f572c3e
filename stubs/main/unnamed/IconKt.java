package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Stand-in for material3's Icon(imageVector, contentDescription, modifier, tint) as the code names it. */
public final class IconKt {
    private IconKt() {
    }

    public static void Icon(ImageVector imageVector, String contentDescription, Layout modifier, long tint, NodeOwner composer, int changed) {
        ComposeCalls.icon(imageVector, contentDescription, fv0.real(modifier), tint, composer.real, 0);
    }
}
