package unnamed;

import app.evbelia.ui.components.UnifyPageKt;
import app.evbelia.ui.screens.SplitListScreensKt;
import kotlin.jvm.functions.Function1;

/**
 * The app's merged lambda class x8, by variant: 11 to 16 are the split lists' text fields, which
 * set their state to the typed text (the domain modal's group name, domain, IP and range, the apps
 * and domains searches); 20 is UnifyPage's DisposableEffect, which installs its back handler.
 */
public final class x8 implements Function1 {
    private final Object captured;
    private final byte kind;

    public x8(Object captured, byte kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        lx0 state = (lx0) captured;
        switch (kind) {
            case 11:
                return SplitListScreensKt.setGroupNameDraft(state, (String) arg);
            case 12:
                return SplitListScreensKt.setDomainDraft(state, (String) arg);
            case 13:
                return SplitListScreensKt.setIpDraft(state, (String) arg);
            case 14:
                return SplitListScreensKt.setCidrDraft(state, (String) arg);
            case 15:
                return SplitListScreensKt.setAppSearch(state, (String) arg);
            case 16:
                return SplitListScreensKt.setDomainSearch(state, (String) arg);
            default:
                return UnifyPageKt.registerBackHandlerEffect(state, (ux) arg);
        }
    }
}
