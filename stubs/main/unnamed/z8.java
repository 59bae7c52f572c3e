package unnamed;

import app.evbelia.ui.components.UnifyPageKt;
import app.evbelia.ui.screens.SplitListScreensKt;
import kotlin.jvm.functions.Function0;

/**
 * The app's merged lambda class z8, by variant: 20 to 27 are the split lists' state resets (the
 * group modal opened and closed, the group and service editors closed, the remove target, the
 * group error, the app removal and the app rules cleared); 28 is UnifyPage's BackHandler callback,
 * which calls the latest onDismiss.
 */
public final class z8 implements Function0 {
    private final Object captured;
    private final byte kind;

    public z8(Object captured, byte kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        lx0 state = (lx0) captured;
        switch (kind) {
            case 20:
                return SplitListScreensKt.openDomainGroupModal(state);
            case 21:
                return SplitListScreensKt.closeDomainGroupModal(state);
            case 22:
                return SplitListScreensKt.closeGroupEditor(state);
            case 23:
                return SplitListScreensKt.closeServiceEditor(state);
            case 24:
                return SplitListScreensKt.clearRemoveTarget(state);
            case 25:
                return SplitListScreensKt.clearGroupError(state);
            case 26:
                return SplitListScreensKt.dismissAppRemoval(state);
            case 27:
                return SplitListScreensKt.closeAppRules(state);
            default:
                return UnifyPageKt.backHandlerDismiss(state);
        }
    }
}
