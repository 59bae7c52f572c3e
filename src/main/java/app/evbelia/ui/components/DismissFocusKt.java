/*
 * Provides a modifier that drops the keyboard and focus on taps: dismissFocusOnTapOutside wraps
 * the given modifier with ModifierUtils.composed and a ComposedBlock, and composeDismissFocus runs
 * the composition-time step. That step reads the focus manager and keyboard controller from
 * composition locals, remembers one tap handler for them and attaches it with pointerInput keyed
 * on Unit.
 */
package app.evbelia.ui.components;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import unnamed.ComposedBlock;
import unnamed.Composer;
import unnamed.ComposerCompanion;
import unnamed.FocusManager;
import unnamed.Layout;
import unnamed.LocalsKt;
import unnamed.ModifierUtils;
import unnamed.NodeOwner;
import unnamed.PointerInputKt;
import unnamed.SoftwareKeyboardController;
import kotlin.Unit;

public final class DismissFocusKt {
    public static Layout composeDismissFocus(Layout layout, Composer composer, int i) {
        return dismissFocusOnTapOutside$lambda$0(layout, composer, i);
    }

    public static final Layout dismissFocusOnTapOutside(Layout modifier) {
        return ModifierUtils.composed(modifier, new ComposedBlock((byte) 5));
    }

    // Hides the keyboard and clears focus on any tap inside the modified element.
    private static final Layout dismissFocusOnTapOutside$lambda$0(Layout modifier, Composer composer, int i) {
        NodeOwner owner = (NodeOwner) composer;
        // The replace group opened here is closed by end(false) before returning, so the locals
        // read and the remembered slot stay inside one group.
        owner.startReplaceGroup(497447455);
        FocusManager focusManager = (FocusManager) owner.consume(LocalsKt.LocalFocusManager);
        SoftwareKeyboardController softwareKeyboardController = (SoftwareKeyboardController) owner.consume(LocalsKt.LocalSoftwareKeyboardController);
        // The non-short-circuit | makes both changed checks always run, so each one records its
        // current value with the composer.
        boolean changed = owner.changed(softwareKeyboardController) | owner.changedInstance(focusManager);
        Object handlerValue = owner.rememberedValue();
        if (changed || handlerValue == ComposerCompanion.Empty) {
            handlerValue = new DismissFocusKt$dismissFocusOnTapOutside$1$1$1(softwareKeyboardController, focusManager);
            owner.updateRememberedValue(handlerValue);
        }
        PointerInputEventHandler handler = (PointerInputEventHandler) handlerValue;
        Layout result = PointerInputKt.pointerInput(modifier, Unit.INSTANCE, handler);
        owner.end(false);
        return result;
    }
}
