package unnamed;

import app.evbelia.ui.components.UnifyPageKt;

/** The app's merged lambda class x8, by variant: 20 is UnifyPage's DisposableEffect, which installs its back handler. */
public final class x8 implements o90 {
    private final Object captured;
    private final byte kind;

    public x8(Object captured, byte kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        return UnifyPageKt.registerBackHandlerEffect((lx0) captured, (ux) scope);
    }
}
