package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;

import java.util.List;

/** The app's merged lambda class lo, by variant as the split lists use it: 1 is the apps list's no-match item. */
public final class lo implements t90 {
    private final o90 t;

    public lo(o90 t, byte kind) {
        this.t = t;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return SplitListScreensKt.noAppsMatch(t, (im0) scope, (mn) composer, (Integer) changed);
    }
}
