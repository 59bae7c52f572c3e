/*
 * Draws one row of the split-apps list for a given index. It reads the app at that index, checks
 * whether the app's package name is in the selected set, and takes the display label from
 * appNames, falling back to the app's own label. It calls SplitListScreensKt.SplitRow with a
 * cached toggle handler and two lambdas, one for the icon and one for the edit and remove actions.
 * The editing and confirming state holders and the t function are passed on to the actions lambda.
 */
package app.evbelia.ui.screens;

import app.evbelia.data.InstalledApp;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.im0;
import unnamed.ka0;
import unnamed.kf;
import unnamed.ln;
import unnamed.lx0;
import unnamed.mn;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$4 implements Function4 {
    final List $items;
    final Set $selected$inlined;
    final Map $appNames$inlined;
    final boolean $enabled$inlined;
    final Function1 $onToggle$inlined;
    final Function1 $t$inlined;
    final lx0 $editing$delegate$inlined;
    final lx0 $confirming$delegate$inlined;

    public SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$4(List list, Set selected, Map appNames, boolean enabled, Function1 onToggle, Function1 t, lx0 editingDelegate, lx0 confirmingDelegate) {
        this.$items = list;
        this.$selected$inlined = selected;
        this.$appNames$inlined = appNames;
        this.$enabled$inlined = enabled;
        this.$onToggle$inlined = onToggle;
        this.$t$inlined = t;
        this.$editing$delegate$inlined = editingDelegate;
        this.$confirming$delegate$inlined = confirmingDelegate;
    }

    @Override
    public Object invoke(Object lazyItemScope, Object index, Object snapshot, Object changed) {
        invoke((im0) lazyItemScope, ((Number) index).intValue(), (mn) snapshot, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(im0 lazyItemScope, int i, mn snapshot, int changed) {
        int dirty;
        // When changed has neither the 2 bit nor the 4 bit set, the result of f on the scope
        // chooses which one to add; for example, changed 0 with f false gives dirty 2.
        if ((changed & 6) == 0) {
            dirty = changed | (((ka0) snapshot).f(lazyItemScope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The index gets the same treatment with the 16 and 32 bits: continuing the example, d
        // false gives dirty 18, and since 18 & 147 is 18, not 146, R's second argument is true.
        if ((changed & 48) == 0) {
            dirty |= ((ka0) snapshot).d(i) ? 32 : 16;
        }
        // The body runs unless this composition can be skipped
        if (((ka0) snapshot).R(dirty & 1, (dirty & 147) != 146)) {
            InstalledApp installedApp = (InstalledApp) this.$items.get(i);
            ((ka0) snapshot).Z(1275605727);
            boolean contains = this.$selected$inlined.contains(installedApp.getPackageName());
            // appNames is keyed by package name; a missing entry or a null value falls back to
            // getLabel().
            String label = (String) this.$appNames$inlined.get(installedApp.getPackageName());
            if (label == null) {
                label = installedApp.getLabel();
            }
            String packageName = installedApp.getPackageName();
            boolean enabled = this.$enabled$inlined;
            Function1 onToggle = this.$onToggle$inlined;
            ka0 nodeOwner = (ka0) snapshot;
            // The non-short-circuit | makes h run even when f has already returned true.
            boolean inputsChanged = nodeOwner.f(onToggle) | nodeOwner.h(installedApp);
            // Cached toggle handler, recreated when the callback or the app changes
            Object cachedToggle = nodeOwner.O();
            if (inputsChanged || cachedToggle == ln.a) {
                cachedToggle = new SplitListScreensKt$SplitAppsScreen$1$1$1$4$1$1(onToggle, installedApp);
                nodeOwner.j0(cachedToggle);
            }
            // The icon and actions lambdas are created anew on every pass and wrapped through kf.E
            // and ka0.fromRuntime; only the toggle handler comes from the cached slot.
            SplitListScreensKt.SplitRow(label, packageName, contains, enabled, (Function0) cachedToggle, ka0.fromRuntime(kf.E(614816583, new SplitListScreensKt$SplitAppsScreen$1$1$1$4$2(installedApp), nodeOwner)), ka0.fromRuntime(kf.E(199768998, new SplitListScreensKt$SplitAppsScreen$1$1$1$4$3(this.$enabled$inlined, this.$t$inlined, installedApp, this.$editing$delegate$inlined, this.$confirming$delegate$inlined), nodeOwner)), nodeOwner, 1769472, 0);
            nodeOwner.p(false);
            return;
        }
        ((ka0) snapshot).U();
    }
}
