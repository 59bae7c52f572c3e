package unnamed;

import app.evbelia.ui.components.UnifyPageKt;
import kotlin.jvm.functions.Function0;

/** The app's merged lambda class dz1, by variant: 2 is UnifyPage's click that does nothing (it keeps taps off the page below). */
public final class dz1 implements Function0 {
    private final byte kind;

    public dz1(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return UnifyPageKt.noopClick();
    }
}
