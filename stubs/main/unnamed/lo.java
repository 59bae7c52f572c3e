package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** The app's merged lambda class lo, by variant as the split lists use it: 1 is the apps list's no-match item. */
public final class lo implements Function3 {
    private final Function1 t;

    public lo(Function1 t, byte kind) {
        this.t = t;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return SplitListScreensKt.noAppsMatch(t, (im0) scope, (mn) composer, (Integer) changed);
    }
}
