package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;

/** Stand-in for Compose's pointerInput(key, handler) modifier. */
public final class PointerInputKt {
    private PointerInputKt() {
    }

    public static Layout pointerInput(Layout modifier, Object key, PointerInputEventHandler handler) {
        return fv0.wrap(SuspendingPointerInputFilterKt.pointerInput(fv0.real(modifier), key, handler));
    }
}
