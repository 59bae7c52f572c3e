package unnamed;

import app.evbelia.data.SplitCategories;
import app.evbelia.ui.screens.SplitTunnelingScreenKt;

import java.util.Set;

/** The app's merged lambda class nb1, by variant: 1 is a split category row's switch. */
public final class nb1 implements s90 {
    private final Set selectedIds;
    private final SplitCategories.Category category;
    private final boolean selected;

    /**
     * The kind argument is ignored, so every instance runs the category switch content, where the
     * app's merged class picks its body by kind.
     */
    public nb1(byte kind, Set selectedIds, SplitCategories.Category category, boolean selected) {
        this.selectedIds = selectedIds;
        this.category = category;
        this.selected = selected;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return SplitTunnelingScreenKt.categorySwitchContent(selectedIds, category, selected, (mn) composer, (Integer) changed);
    }
}
