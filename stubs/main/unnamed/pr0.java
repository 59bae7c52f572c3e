package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import kotlin.jvm.functions.Function0;

/** The app's merged lambda class pr0, by variant as the split lists use it: a row icon button's restart block. */
public final class pr0 implements s90 {
    private final androidx.compose.ui.graphics.vector.ImageVector icon;
    private final String contentDescription;
    private final boolean enabled;
    private final Function0 onClick;
    private final int changedFlags;

    public pr0(androidx.compose.ui.graphics.vector.ImageVector icon, String contentDescription, boolean enabled, Function0 onClick, int changedFlags) {
        this.icon = icon;
        this.contentDescription = contentDescription;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return SplitListScreensKt.restartRowIconButton(icon, contentDescription, enabled, onClick, changedFlags, (mn) composer, (Integer) changed);
    }
}
