package unnamed;

import app.evbelia.ui.components.UnifyPageKt;

/** The app's merged lambda class z8, by variant: 28 is UnifyPage's BackHandler callback, which calls the latest onDismiss. */
public final class z8 implements d90 {
    private final Object captured;
    private final byte kind;

    public z8(Object captured, byte kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return UnifyPageKt.backHandlerDismiss((lx0) captured);
    }
}
