package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;

/** Stand-in for Compose's SemanticsPropertiesKt: b sets the contentDescription. */
public final class gj1 {
    private gj1() {
    }

    public static void b(String contentDescription, ij1 receiver) {
        SemanticsPropertiesKt.setContentDescription(receiver.real, contentDescription);
    }
}
