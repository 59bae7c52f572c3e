package unnamed;

import app.evbelia.data.AvailableUpdate;
import app.evbelia.data.SettingsStore;
import app.evbelia.data.SplitCatalog;
import app.evbelia.ui.AppViewModel;
import app.evbelia.ui.components.UpdateDialogKt;
import app.evbelia.ui.screens.SplitListScreensKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class no1: the update dialog's content; with a kind, a split list row's actions (0 a group's, 1 a service's). */
public final class no1 implements s90 {
    private final boolean connected;
    private final Function1 rememberT;
    private final AppViewModel.UpdatePhase.Downloading downloading;
    private final AppViewModel.UpdatePhase phase;
    private final Function0 onUpdateNow;
    private final AvailableUpdate update;
    private Object[] row;

    public no1(boolean connected, Function1 rememberT, AppViewModel.UpdatePhase.Downloading downloading, AppViewModel.UpdatePhase phase,
               Function0 onUpdateNow, AvailableUpdate update) {
        this.connected = connected;
        this.rememberT = rememberT;
        this.downloading = downloading;
        this.phase = phase;
        this.onUpdateNow = onUpdateNow;
        this.update = update;
    }

    public no1(boolean enabled, Function1 t, Object target, Function1 onRemove, lx0 editorState, lx0 removeTargetState, byte kind) {
        this(enabled, t, null, null, null, null);
        this.row = new Object[] {target, onRemove, editorState, removeTargetState, kind};
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        if (row != null) {
            return (Byte) row[4] == 0
                    ? SplitListScreensKt.groupRowActions(connected, rememberT, (SettingsStore.DomainGroup) row[0], (Function1) row[1], (lx0) row[2], (lx0) row[3], (mn) composer, (Integer) changed)
                    : SplitListScreensKt.serviceRowActions(connected, rememberT, (SplitCatalog.Entry) row[0], (Function1) row[1], (lx0) row[2], (lx0) row[3], (mn) composer, (Integer) changed);
        }
        return UpdateDialogKt.updateDialogContent(connected, rememberT, downloading, phase, onUpdateNow, update, (mn) composer, (Integer) changed);
    }
}
