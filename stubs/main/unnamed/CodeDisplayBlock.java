/*
 * Rebuilds CodeDisplay with the captured arguments and the given composer.
 */
package unnamed;

import app.evbelia.ui.components.EmailChangeDialogKt;

/** The app's merged lambda class CodeDisplayBlock, by variant: 1 is CodeDisplay's restart block. */
public final class CodeDisplayBlock implements Callback2 {
    private final String text;
    private final Layout modifier;
    private final int changed;
    private final int defaults;

    public CodeDisplayBlock(String text, Layout modifier, int changed, int defaults, byte kind) {
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return EmailChangeDialogKt.restartCodeDisplay(text, modifier, changed, defaults, (GroupComposer) composer, (Integer) flags);
    }
}
