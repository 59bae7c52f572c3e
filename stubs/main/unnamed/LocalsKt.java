package unnamed;

import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;

/** Stand-in for Compose UI's composition locals as the code names them (LocalFocusManager, LocalSoftwareKeyboardController). */
public final class LocalsKt {
    public static final r00 LocalFocusManager = new r00(CompositionLocalsKt.getLocalFocusManager(),
            v -> new unnamed.FocusManager((FocusManager) v), v -> ((unnamed.FocusManager) v).real);
    public static final r00 LocalSoftwareKeyboardController = new r00(CompositionLocalsKt.getLocalSoftwareKeyboardController(),
            v -> v == null ? null : new KeyboardControllerImpl((SoftwareKeyboardController) v),
            v -> v == null ? null : ((KeyboardControllerImpl) v).real);

    private LocalsKt() {
    }
}
