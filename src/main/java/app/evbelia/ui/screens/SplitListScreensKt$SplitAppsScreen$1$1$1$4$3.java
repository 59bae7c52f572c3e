/*
 * Lambda that draws the edit and remove actions for one app row. It looks up both labels through
 * the t function with the keys "edit" and "remove", then builds or reuses one click handler per
 * action. It passes the labels, the handlers and the enabled flag to
 * SplitListScreensKt.RowActions. The edit handler carries the editing state holder and the remove
 * handler carries the confirming one, so each action reaches only its own state.
 */
package app.evbelia.ui.screens;

import app.evbelia.data.InstalledApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.ka0;
import unnamed.ln;
import unnamed.lx0;
import unnamed.mn;
import kotlin.jvm.functions.Function1;
import unnamed.s90;

final class SplitListScreensKt$SplitAppsScreen$1$1$1$4$3 implements s90 {
    final boolean $enabled;
    final Function1 $t;
    final InstalledApp $app;
    final lx0 $editing$delegate;
    final lx0 $confirming$delegate;

    public SplitListScreensKt$SplitAppsScreen$1$1$1$4$3(boolean enabled, Function1 t, InstalledApp installedApp, lx0 editingDelegate, lx0 confirmingDelegate) {
        this.$enabled = enabled;
        this.$t = t;
        this.$app = installedApp;
        this.$editing$delegate = editingDelegate;
        this.$confirming$delegate = confirmingDelegate;
    }

    @Override
    public Object invoke(Object snapshot, Object changed) {
        invoke((mn) snapshot, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(mn snapshot, int changed) {
        // The body runs unless this composition can be skipped
        if (!((ka0) snapshot).R(changed & 1, (changed & 3) != 2)) {
            ((ka0) snapshot).U();
            return;
        }
        boolean enabled = this.$enabled;
        // t is called on every pass that is not skipped, and its results are cast to String, so
        // any other return type for these keys throws ClassCastException.
        String editLabel = (String) this.$t.invoke("edit");
        String removeLabel = (String) this.$t.invoke("remove");
        InstalledApp appToEdit = this.$app;
        lx0 editingState = this.$editing$delegate;
        ka0 nodeOwner = (ka0) snapshot;
        boolean editAppChanged = nodeOwner.h(appToEdit);
        // Cached handler, recreated when the app changes
        Object cachedEdit = nodeOwner.O();
        // A new handler is made when h reports true for this app or when O returned ln.a, and it
        // is then passed to j0; otherwise the object from O is reused unchanged.
        if (editAppChanged || cachedEdit == ln.a) {
            cachedEdit = new SplitListScreensKt$SplitAppsScreen$1$1$1$4$3$1$1(appToEdit, editingState);
            nodeOwner.j0(cachedEdit);
        }
        Function0 onEdit = (Function0) cachedEdit;
        InstalledApp appToRemove = this.$app;
        lx0 confirmingState = this.$confirming$delegate;
        boolean removeAppChanged = nodeOwner.h(appToRemove);
        // The remove handler repeats the same pattern with a second O read, which always comes
        // after the edit read.
        Object cachedRemove = nodeOwner.O();
        if (removeAppChanged || cachedRemove == ln.a) {
            cachedRemove = new SplitListScreensKt$SplitAppsScreen$1$1$1$4$3$2$1(appToRemove, confirmingState);
            nodeOwner.j0(cachedRemove);
        }
        SplitListScreensKt.RowActions(enabled, editLabel, removeLabel, onEdit, (Function0) cachedRemove, nodeOwner, 0);
    }
}
