package unnamed;

/** Stand-in for Compose's SoftwareKeyboardController; the object behind it is a {@link KeyboardControllerImpl}. */
public interface SoftwareKeyboardController {
}
