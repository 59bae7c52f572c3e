package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;

import java.util.List;

/** The app's merged lambda class mb1, by variant as the split lists use it: 1 is a form label's restart block. */
public final class mb1 implements s90 {
    private final String label;
    private final int changedFlags;

    public mb1(String label, int changedFlags, byte kind) {
        this.label = label;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return SplitListScreensKt.restartFieldLabel(label, changedFlags, (mn) composer, (Integer) changed);
    }
}
