package unnamed;

import androidx.compose.foundation.layout.WindowInsets;

/** Stand-in for WindowInsets: holds the runtime's. */
public class h31 {
    final WindowInsets real;

    h31(WindowInsets real) {
        this.real = real;
    }

    /** The runtime's insets, for the Kotlin code that pads by them. */
    public WindowInsets getReal() {
        return real;
    }
}
