package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;

/** Stand-in for the contentDescription semantics property: set gives it a value. */
public final class ContentDescription {
    private ContentDescription() {
    }

    public static void set(String value, SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.setContentDescription(receiver.real, value);
    }
}
