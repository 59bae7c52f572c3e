package unnamed;

import androidx.compose.ui.text.internal.InlineClassHelperKt;

/** Stand-in for Compose text's InlineClassHelper: a throws IllegalArgumentException. */
public final class tg0 {
    private tg0() {
    }

    public static void a(String message) {
        InlineClassHelperKt.throwIllegalArgumentException(message);
    }
}
