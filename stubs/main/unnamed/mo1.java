package unnamed;

import app.evbelia.data.SettingsStore;
import app.evbelia.ui.screens.SplitListScreensKt;

import java.util.List;
import java.util.Set;

/** The app's merged lambda class mo1, by variant as the split lists use it: a group's icon: 0 in its row, 1 in its modal. */
public final class mo1 implements s90 {
    private final SettingsStore.DomainGroup group;
    private final byte kind;

    public mo1(SettingsStore.DomainGroup group, byte kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        if (kind == 0) {
            return SplitListScreensKt.groupRowIcon(group, (mn) composer, (Integer) changed);
        }
        return SplitListScreensKt.groupModalIcon(group, (mn) composer, (Integer) changed);
    }
}
