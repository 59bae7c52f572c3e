package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class je, by variant as the split lists use it: 4 is the remove confirmation's content. */
public final class je implements s90 {
    private final Function1 t;
    private final String name;
    private final Function0 onRemove;
    private final Function0 onDismiss;

    public je(Function1 t, String name, Function0 onRemove, Function0 onDismiss, byte kind) {
        this.t = t;
        this.name = name;
        this.onRemove = onRemove;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return SplitListScreensKt.confirmRemoveContent(t, name, onRemove, onDismiss, (mn) composer, (Integer) changed);
    }
}
