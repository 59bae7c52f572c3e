package unnamed;

import app.evbelia.ui.screens.SplitTunnelingScreenKt;
import kotlin.jvm.functions.Function0;

/** The app's merged lambda class nr0, by variant: 1 is the split screen's nav button's restart block. */
public final class nr0 implements s90 {
    private final String label;
    private final boolean selected;
    private final Function0 onClick;
    private final int changed;

    public nr0(String label, boolean selected, Function0 onClick, int changed, byte kind) {
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return SplitTunnelingScreenKt.navButtonContent(label, selected, onClick, changed, (mn) composer, (Integer) flags);
    }
}
