package unnamed;

import app.evbelia.ui.screens.SplitTunnelingScreenKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class kr, by variant: 1 is the split screen's connection card content (a ColumnScope block). */
public final class kr implements Function3 {
    private final Function1 translate;
    private final Function0 onClick;
    private final boolean selected;

    public kr(byte kind, Function1 translate, Function0 onClick, boolean selected) {
        this.translate = translate;
        this.onClick = onClick;
        this.selected = selected;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return SplitTunnelingScreenKt.optionRowContent(translate, onClick, selected, (xk) scope, (mn) composer, (Integer) changed);
    }
}
