package unnamed;

import app.evbelia.ui.components.UnifyPageKt;
import kotlin.jvm.functions.Function0;

/** The app's merged lambda class ti1, by variant: 1 is the page's back handler, which calls the latest onDismiss. */
public final class ti1 implements Function0 {
    private final Object captured;
    private final byte kind;

    public ti1(Object captured, byte kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return UnifyPageKt.pageBackDismiss((lp1) captured);
    }
}
