package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function0;

/** The app's merged lambda class j8, by variant as the split lists use it: restart blocks: 10 the remove confirmation, 11 the domain group modal. */
public final class j8 implements s90 {
    private final Object first;
    private final Object second;
    private final Function0 onDismiss;
    private final int changedFlags;
    private final byte kind;

    public j8(Object first, Object second, Function0 onDismiss, int changedFlags, byte kind) {
        this.first = first;
        this.second = second;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        if (kind == 10) {
            return SplitListScreensKt.restartConfirmRemoveModal((String) first, (Function0) second, onDismiss, changedFlags, (mn) composer, (Integer) changed);
        }
        return SplitListScreensKt.restartDomainGroupModal((Set) first, (s90) second, onDismiss, changedFlags, (mn) composer, (Integer) changed);
    }
}
