package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** The app's merged lambda class zj1, by variant as the split lists use it: 1 is the apps list's header item. */
public final class zj1 implements Function3 {
    private final Function1 t;
    private final lx0 searchState;

    public zj1(Function1 t, lx0 searchState, byte kind) {
        this.t = t;
        this.searchState = searchState;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return SplitListScreensKt.appsHeader(t, searchState, (im0) scope, (mn) composer, (Integer) changed);
    }
}
