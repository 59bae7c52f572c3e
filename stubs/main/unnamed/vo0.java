package unnamed;

import app.evbelia.ui.components.UnifyPageKt;
import kotlin.jvm.functions.Function0;

/** The app's merged lambda class vo0, by variant: 3 is UnifyPage's restart block. */
public final class vo0 implements s90 {
    private final String title;
    private final Function0 onDismiss;
    private final s90 actions;
    private final s90 content;
    private final int changed;
    private final int defaults;

    /**
     * Ignores kind: each instance runs UnifyPage's restart, where the merged class switches on
     * kind.
     */
    public vo0(String title, Function0 onDismiss, s90 actions, s90 content, int changed, int defaults, byte kind) {
        this.title = title;
        this.onDismiss = onDismiss;
        this.actions = actions;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return UnifyPageKt.unifyPageRecompose(title, onDismiss, actions, content, changed, defaults, (mn) composer, (Integer) flags);
    }
}
