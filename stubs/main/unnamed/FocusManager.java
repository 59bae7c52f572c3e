package unnamed;

/** Stand-in for Compose's FocusManager: holds the runtime's; clearFocus(manager) clears without forcing. */
public final class FocusManager {
    final androidx.compose.ui.focus.FocusManager real;

    FocusManager(androidx.compose.ui.focus.FocusManager real) {
        this.real = real;
    }

    public static void clearFocus(FocusManager manager) {
        manager.real.clearFocus(false);
    }
}
