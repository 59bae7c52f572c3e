/*
 * Click handler for a row's remove action: it holds one app and the confirming state holder and,
 * when invoked, hands both to SplitListScreensKt.SplitAppsScreen$lambda$8.
 */
package app.evbelia.ui.screens;

import app.evbelia.data.InstalledApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.lx0;

final class SplitListScreensKt$SplitAppsScreen$1$1$1$4$3$2$1 implements Function0 {
    final InstalledApp $app;
    final lx0 $confirming$delegate;

    public SplitListScreensKt$SplitAppsScreen$1$1$1$4$3$2$1(InstalledApp installedApp, lx0 confirmingDelegate) {
        this.$app = installedApp;
        this.$confirming$delegate = confirmingDelegate;
    }

    @Override
    public Object invoke() {
        // The result is always Unit.INSTANCE; confirmRemove() does the work.
        confirmRemove();
        return Unit.INSTANCE;
    }

    public final void confirmRemove() {
        // The delegate goes first and the app second, the same argument order the edit handler
        // uses.
        SplitListScreensKt.SplitAppsScreen$lambda$8(this.$confirming$delegate, this.$app);
    }
}
