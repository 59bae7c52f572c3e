/*
 * Click handler for a row's edit action: it holds one app and the editing state holder and, when
 * invoked, passes both, delegate first, to SplitListScreensKt.SplitAppsScreen$lambda$5.
 */
package app.evbelia.ui.screens;

import app.evbelia.data.InstalledApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.lx0;

final class SplitListScreensKt$SplitAppsScreen$1$1$1$4$3$1$1 implements Function0 {
    final InstalledApp $app;
    final lx0 $editing$delegate;

    public SplitListScreensKt$SplitAppsScreen$1$1$1$4$3$1$1(InstalledApp installedApp, lx0 editingDelegate) {
        this.$app = installedApp;
        this.$editing$delegate = editingDelegate;
    }

    @Override
    public Object invoke() {
        // The result is always Unit.INSTANCE; editApp() does the work.
        editApp();
        return Unit.INSTANCE;
    }

    public final void editApp() {
        SplitListScreensKt.SplitAppsScreen$lambda$5(this.$editing$delegate, this.$app);
    }
}
