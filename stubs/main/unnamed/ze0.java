package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Stand-in for material3's Icon(imageVector, contentDescription, modifier, tint) with a packed tint. */
public final class ze0 {
    private ze0() {
    }

    public static void a(ImageVector imageVector, String contentDescription, fv0 modifier, long tint, mn composer, int changed) {
        ComposeCalls.icon(imageVector, contentDescription, modifier.real, tint, ka0.real(composer), 0);
    }
}
