package unnamed;

import app.evbelia.data.AvailableUpdate;
import app.evbelia.ui.AppViewModel;
import app.evbelia.ui.components.UpdateDialogKt;

/** The app's merged lambda class no1: the update dialog's content. */
public final class no1 implements s90 {
    private final boolean connected;
    private final o90 rememberT;
    private final AppViewModel.UpdatePhase.Downloading downloading;
    private final AppViewModel.UpdatePhase phase;
    private final d90 onUpdateNow;
    private final AvailableUpdate update;

    public no1(boolean connected, o90 rememberT, AppViewModel.UpdatePhase.Downloading downloading, AppViewModel.UpdatePhase phase,
               d90 onUpdateNow, AvailableUpdate update) {
        this.connected = connected;
        this.rememberT = rememberT;
        this.downloading = downloading;
        this.phase = phase;
        this.onUpdateNow = onUpdateNow;
        this.update = update;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return UpdateDialogKt.updateDialogContent(connected, rememberT, downloading, phase, onUpdateNow, update, (mn) composer, (Integer) changed);
    }
}
