package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;

import java.util.List;

/** The app's merged lambda class o5, by variant as the split lists use it: 3 is the domain group form's error toast. */
public final class o5 implements s90 {
    private final lx0 errorState;

    public o5(lx0 errorState, byte kind) {
        this.errorState = errorState;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return SplitListScreensKt.groupErrorToast(errorState, (mn) composer, (Integer) changed);
    }
}
