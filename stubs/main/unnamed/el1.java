package unnamed;

import app.evbelia.data.InstalledApp;
import app.evbelia.data.SettingsStore;
import app.evbelia.data.SplitCatalog;
import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class el1, by variant as the split lists use it: clicks of the split lists' rows and modals. */
public final class el1 implements Function0 {
    private final Object first;
    private final Object second;
    private final byte kind;

    public el1(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 2) {
            return SplitListScreensKt.editService((SplitCatalog.Entry) first, (lx0) second);
        }
        if (kind == 3) {
            return SplitListScreensKt.toggleGroup((s90) first, (SettingsStore.DomainGroup) second);
        }
        if (kind == 4) {
            return SplitListScreensKt.editGroup((SettingsStore.DomainGroup) first, (lx0) second);
        }
        if (kind == 5) {
            return SplitListScreensKt.removeAndDismiss((Function0) first, (Function0) second);
        }
        if (kind == 6) {
            return SplitListScreensKt.removeGroupById((Function1) first, (SettingsStore.DomainGroup) second);
        }
        // Every kind not matched above, kinds 0 and 1 included, runs the app-package removal here.
        return SplitListScreensKt.removeAppPackage((Function1) first, (InstalledApp) second);
    }
}
