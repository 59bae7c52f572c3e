package unnamed;

import app.evbelia.data.SplitCatalog;
import app.evbelia.ui.screens.SplitListScreensKt;

import java.util.List;

/** The app's merged lambda class qo1, by variant as the split lists use it: a service's icon: 0 in its row, 1 in its modal. */
public final class qo1 implements s90 {
    private final SplitCatalog.Entry entry;
    private final byte kind;

    public qo1(SplitCatalog.Entry entry, byte kind) {
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        if (kind == 0) {
            return SplitListScreensKt.serviceRowIcon(entry, (mn) composer, (Integer) changed);
        }
        return SplitListScreensKt.serviceModalIcon(entry, (mn) composer, (Integer) changed);
    }
}
