package unnamed;

/** Stand-in for the platform's SoftwareKeyboardController: holds the runtime's. */
public final class KeyboardControllerImpl implements SoftwareKeyboardController {
    final androidx.compose.ui.platform.SoftwareKeyboardController real;

    KeyboardControllerImpl(androidx.compose.ui.platform.SoftwareKeyboardController real) {
        this.real = real;
    }

    public void hide() {
        real.hide();
    }
}
