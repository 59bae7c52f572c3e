package unnamed;

import app.evbelia.ui.screens.HomeScreenKt;
import kotlin.jvm.functions.Function0;

/** The app's merged lambda class EmptyCallback, by variant: 20 is the home screen's standing notice's dismiss, which does nothing. */
public final class EmptyCallback implements Function0 {
    private final byte kind;

    public EmptyCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return HomeScreenKt.emptyDismiss();
    }
}
