package unnamed;

import app.evbelia.data.SettingsStore;
import app.evbelia.data.SplitCatalog;
import app.evbelia.ui.screens.SplitListScreensKt;

import java.util.List;
import java.util.Set;

/** The app's merged lambda class md, by variant as the split lists use it: ZeroArgTask's cases 11 and 12 (a service's and a group's removal asked), until ZeroArgTask builds. */
public final class md implements d90 {
    private final Object target;
    private final o90 onRemove;
    private final lx0 removeTargetState;
    private final byte kind;

    public md(Object target, o90 onRemove, lx0 removeTargetState, byte kind) {
        this.target = target;
        this.onRemove = onRemove;
        this.removeTargetState = removeTargetState;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 11) {
            return SplitListScreensKt.confirmRemoveService((SplitCatalog.Entry) target, onRemove, removeTargetState);
        }
        return SplitListScreensKt.confirmRemoveGroup((SettingsStore.DomainGroup) target, onRemove, removeTargetState);
    }
}
