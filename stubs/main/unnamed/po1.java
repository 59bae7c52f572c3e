package unnamed;

import app.evbelia.data.SplitCatalog;
import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class po1, by variant as the split lists use it: a service's toggle (0), restore (1) and removal (2). */
public final class po1 implements Function0 {
    private final Function1 action;
    private final SplitCatalog.Entry entry;
    private final byte kind;

    public po1(Function1 action, SplitCatalog.Entry entry, byte kind) {
        this.action = action;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return SplitListScreensKt.toggleService(action, entry);
        }
        if (kind == 1) {
            return SplitListScreensKt.restoreService(action, entry);
        }
        return SplitListScreensKt.removeServiceById(action, entry);
    }
}
