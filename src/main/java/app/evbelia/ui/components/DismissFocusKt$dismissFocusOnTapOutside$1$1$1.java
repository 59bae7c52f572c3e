/*
 * Pointer-input handler that listens for taps and, on each one, hides the software keyboard when
 * one was supplied and clears focus through the captured focus manager. invoke passes that tap
 * callback to detectTapGestures and returns the suspension marker unchanged so the coroutine can
 * resume later; once detection returns normally it yields Unit.
 */
package app.evbelia.ui.components;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.coroutines.Continuation;
import unnamed.CoroutineSingletons;
import unnamed.FocusManager;
import unnamed.KeyboardControllerImpl;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;
import unnamed.SoftwareKeyboardController;
import unnamed.TapGesturesKt;
import kotlin.Unit;

final class DismissFocusKt$dismissFocusOnTapOutside$1$1$1 implements PointerInputEventHandler {
    /**
     * Both are captured when the handler is built; the keyboard controller may be null, the focus
     * manager is used as given.
     */
    final SoftwareKeyboardController $keyboard;
    final FocusManager $focus;

    public DismissFocusKt$dismissFocusOnTapOutside$1$1$1(SoftwareKeyboardController $keyboard, FocusManager $focus) {
        this.$keyboard = $keyboard;
        this.$focus = $focus;
    }

    public static Unit handleTap(SoftwareKeyboardController keyboard, FocusManager focus, Offset offset) {
        return invoke$lambda$0(keyboard, focus, offset);
    }

    /**
     * The tap position is ignored: any tap hides the keyboard and clears focus.
     */
    private static final Unit invoke$lambda$0(SoftwareKeyboardController keyboard, FocusManager focus, Offset offset) {
        if (keyboard != null) {
            ((KeyboardControllerImpl) keyboard).hide();
        }
        FocusManager.clearFocus(focus);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(PointerInputScope $this$pointerInput, Continuation $completion) {
        SoftwareKeyboardController softwareKeyboardController = this.$keyboard;
        FocusManager focusManager = this.$focus;
        Object result = TapGesturesKt.detectTapGestures($this$pointerInput,
                tapped -> handleTap(softwareKeyboardController, focusManager, (Offset) tapped), $completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
