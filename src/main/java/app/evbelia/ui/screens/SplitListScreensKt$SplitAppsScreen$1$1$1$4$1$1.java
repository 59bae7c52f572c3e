package app.evbelia.ui.screens;

import app.evbelia.data.InstalledApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class SplitListScreensKt$SplitAppsScreen$1$1$1$4$1$1 implements Function0 {
    final Function1 $onToggle;
    final InstalledApp $app;

    public SplitListScreensKt$SplitAppsScreen$1$1$1$4$1$1(Function1 onToggle, InstalledApp installedApp) {
        this.$onToggle = onToggle;
        this.$app = installedApp;
    }

    @Override
    public Object invoke() {
        // The callback's result is always Unit.INSTANCE; toggle() does the work.
        toggle();
        return Unit.INSTANCE;
    }

    /** Passes the app's package name to the toggle callback. */
    public final void toggle() {
        // The callback receives the package name, not the display label.
        this.$onToggle.invoke(this.$app.getPackageName());
    }
}
