package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import kotlin.jvm.functions.Function0;

/** The app's merged lambda class s10, by constructor as the split lists use it: a deleted service row's and a row's actions' restart blocks. */
public final class s10 implements s90 {
    private final Object first;
    private final String second;
    private final String third;
    private final boolean enabled;
    private final Function0 onClick;
    private final Function0 onRemove;
    private final int changedFlags;

    public s10(String name, String domain, String restoreLabel, boolean enabled, Function0 onRestore, int changed) {
        this.first = name;
        this.second = domain;
        this.third = restoreLabel;
        this.enabled = enabled;
        this.onClick = onRestore;
        this.onRemove = null;
        this.changedFlags = changed;
    }

    public s10(boolean enabled, String editLabel, String removeLabel, Function0 onEdit, Function0 onRemove, int changed) {
        this.first = null;
        this.second = editLabel;
        this.third = removeLabel;
        this.enabled = enabled;
        this.onClick = onEdit;
        this.onRemove = onRemove;
        this.changedFlags = changed;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        if (first == null) {
            return SplitListScreensKt.restartRowActions(enabled, second, third, onClick, onRemove, changedFlags, (mn) composer, (Integer) flags);
        }
        return SplitListScreensKt.restartDeletedServiceRow((String) first, second, third, enabled, onClick, changedFlags, (mn) composer, (Integer) flags);
    }
}
