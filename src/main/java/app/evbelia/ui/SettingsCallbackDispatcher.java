/*
 * Binds a target and a selector into one Function1: selector 0 reads target as the AppViewModel
 * and the argument as an Integer for the update download phase, while any other selector reads
 * target as a List and the argument as Settings for the split-apps change.
 */
package app.evbelia.ui;

import app.evbelia.data.SettingsStore;

import java.util.List;

import kotlin.jvm.functions.Function1;

// The selector picks which view-model callback this instance stands for.
public final class SettingsCallbackDispatcher implements Function1 {
    public final byte selector;
    public final Object target;

    /**
     * Nothing checks target's type here; a mismatch with selector only shows up as a cast failure
     * inside invoke.
     */
    public SettingsCallbackDispatcher(Object o, byte b) {
        selector = b;
        target = o;
    }

    @Override
    public final Object invoke(Object o) {
        byte selector = this.selector;
        Object target = this.target;
        switch (selector) {
            case 0:
                return AppViewModel$startUpdate$1.setDownloadingPhase((AppViewModel) target, (Integer) o);
            default:
                return AppViewModel$toggleSplitCategory$2.withSplitApps((List) target, (SettingsStore.Settings) o);
        }
    }
}
