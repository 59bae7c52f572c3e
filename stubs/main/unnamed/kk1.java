/*
 * One class holds both capture sets: the row constructor passes enabled as selected and onClick as
 * onConnectionClick, keeps its other values in row, and invoke picks its call by whether row is
 * set.
 */
package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import app.evbelia.ui.screens.SplitTunnelingScreenKt;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class kk1: SplitTunnelingScreen's restart block; by its other constructor, a split list row's. */
public final class kk1 implements s90 {
    private final boolean selected;
    private final Set selectedIds;
    private final Function0 onConnectionClick;
    private final Function1 onCategoryClick;
    private final Function0 onAppsClick;
    private final Function0 onDomainsClick;
    private final fv0 modifier;
    private final int changed;
    private final int defaults;
    private Object[] row;

    public kk1(boolean selected, Set selectedIds, Function0 onConnectionClick, Function1 onCategoryClick, Function0 onAppsClick, Function0 onDomainsClick,
               fv0 modifier, int changed, int defaults) {
        this.selected = selected;
        this.selectedIds = selectedIds;
        this.onConnectionClick = onConnectionClick;
        this.onCategoryClick = onCategoryClick;
        this.onAppsClick = onAppsClick;
        this.onDomainsClick = onDomainsClick;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    public kk1(String title, String subtitle, Boolean checked, boolean enabled, Function0 onClick, s90 icon, s90 trailing, int changed,
               int defaults) {
        this(enabled, null, onClick, null, null, null, null, changed, defaults);
        this.row = new Object[] {title, subtitle, checked, icon, trailing};
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        if (row != null) {
            return SplitListScreensKt.restartSplitRow((String) row[0], (String) row[1], (Boolean) row[2], selected, onConnectionClick,
                    (s90) row[3], (s90) row[4], changed, defaults, (mn) composer, (Integer) flags);
        }
        return SplitTunnelingScreenKt.invokeSplitTunnelingScreen(selected, selectedIds, onConnectionClick, onCategoryClick, onAppsClick,
                onDomainsClick, modifier, changed, defaults, (mn) composer, (Integer) flags);
    }
}
