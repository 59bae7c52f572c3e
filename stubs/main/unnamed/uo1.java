package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import app.evbelia.ui.screens.SplitTunnelingScreenKt;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The app's merged lambda class uo1, by variant (ColumnScope blocks of the split screen's cards):
 * 1 is the category rows, 2 the apps and domains buttons; without a kind (0), the split domains
 * list's deleted services card.
 */
public final class uo1 implements Function3 {
    private final Function1 translate;
    private final boolean selected;
    private final Object first;
    private final Object second;
    private final byte kind;

    public uo1(Function1 translate, boolean selected, Object first, Object second, byte kind) {
        this.translate = translate;
        this.selected = selected;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    public uo1(Function1 translate, Object deleted, boolean enabled, Object onRestore) {
        this(translate, enabled, deleted, onRestore, (byte) 0);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        if (kind == 0) {
            return SplitListScreensKt.deletedServicesContent(translate, (java.util.List) first, selected, (Function1) second, (xk) scope, (mn) composer, (Integer) changed);
        }
        if (kind == 1) {
            return SplitTunnelingScreenKt.categoryRowsContent(translate, selected, (Function1) first, (Set) second, (xk) scope, (mn) composer, (Integer) changed);
        }
        return SplitTunnelingScreenKt.navButtonsContent(translate, selected, (Function0) first, (Function0) second, (xk) scope, (mn) composer, (Integer) changed);
    }
}
