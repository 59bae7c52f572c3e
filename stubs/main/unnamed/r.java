package unnamed;

import app.evbelia.data.InstalledApp;
import app.evbelia.ui.screens.SplitListScreensKt;

import java.util.List;

/** The app's merged lambda class r, by variant as the split lists use it: ComposeLambdaAdapter's cases 22 (a custom domain's icon), 23 (a new group saved) and 24 (an app's icon), until ComposeLambdaAdapter builds. */
public final class r implements s90 {
    private final Object captured;
    private final byte kind;

    public r(Object captured, byte kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        if (kind == 22) {
            return SplitListScreensKt.customDomainRowIcon((String) captured, (mn) composer, (Integer) changed);
        }
        if (kind == 23) {
            return SplitListScreensKt.submitNewGroup((u90) captured, (String) composer, (List) changed);
        }
        return SplitListScreensKt.appModalIcon((InstalledApp) captured, (mn) composer, (Integer) changed);
    }
}
