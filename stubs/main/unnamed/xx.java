package unnamed;

import app.evbelia.data.SplitCategories;
import app.evbelia.ui.screens.SplitTunnelingScreenKt;

/** The app's merged lambda class xx, by variant: 2 is a split category row's click. */
public final class xx implements d90 {
    private final o90 onCategoryClick;
    private final SplitCategories.Category category;
    private final boolean selected;

    public xx(byte kind, o90 onCategoryClick, SplitCategories.Category category, boolean selected) {
        this.onCategoryClick = onCategoryClick;
        this.category = category;
        this.selected = selected;
    }

    @Override
    public Object invoke() {
        return SplitTunnelingScreenKt.selectCategory(selected, onCategoryClick, category);
    }
}
