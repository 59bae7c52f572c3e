/*
 * Lambda that draws the icon for one installed app in the split-apps list by passing the app's
 * package name and label to AppIcon_jIwJxvA; when the skip check fails it calls U instead.
 */
package app.evbelia.ui.screens;

import app.evbelia.data.InstalledApp;
import app.evbelia.ui.components.AppIconKt;

import kotlin.Unit;
import unnamed.ka0;
import unnamed.mn;
import unnamed.s90;

final class SplitListScreensKt$SplitAppsScreen$1$1$1$4$2 implements s90 {
    final InstalledApp $app;

    public SplitListScreensKt$SplitAppsScreen$1$1$1$4$2(InstalledApp installedApp) {
        this.$app = installedApp;
    }

    @Override
    public Object invoke(Object snapshot, Object changed) {
        // The boxed change flags arrive as a Number and are unboxed before the typed overload
        // runs.
        invoke((mn) snapshot, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(mn snapshot, int changed) {
        // The body runs unless this composition can be skipped
        if (!((ka0) snapshot).R(changed & 1, (changed & 3) != 2)) {
            ((ka0) snapshot).U();
        } else {
            AppIconKt.AppIcon_jIwJxvA(this.$app.getPackageName(), this.$app.getLabel(), null, 0.0f, null, false, ((ka0) snapshot).real, 0, 60);
        }
    }
}
