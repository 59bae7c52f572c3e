package unnamed;

import app.evbelia.data.SplitCategories;
import app.evbelia.ui.screens.SplitListScreensKt;
import app.evbelia.ui.screens.SplitTunnelingScreenKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class xx, by variant: 2 is a split category row's click; without a kind, a custom domain's toggle in the split domains list. */
public final class xx implements Function0 {
    private final Function1 onCategoryClick;
    private final SplitCategories.Category category;
    private final boolean selected;
    private final s90 onToggleCustom;
    private final String domain;

    /**
     * Ignores kind: invoke picks its body by whether onToggleCustom is set, where the merged class
     * switches on kind.
     */
    public xx(byte kind, Function1 onCategoryClick, SplitCategories.Category category, boolean selected) {
        this.onCategoryClick = onCategoryClick;
        this.category = category;
        this.selected = selected;
        this.onToggleCustom = null;
        this.domain = null;
    }

    public xx(s90 onToggleCustom, String domain, boolean active) {
        this.onCategoryClick = null;
        this.category = null;
        this.selected = active;
        this.onToggleCustom = onToggleCustom;
        this.domain = domain;
    }

    @Override
    public Object invoke() {
        if (onToggleCustom != null) {
            return SplitListScreensKt.toggleCustomDomain(onToggleCustom, domain, selected);
        }
        return SplitTunnelingScreenKt.selectCategory(selected, onCategoryClick, category);
    }
}
