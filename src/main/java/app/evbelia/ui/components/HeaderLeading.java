/*
 * Lists the two choices for a header's leading control, menu or back, with entries kept in
 * declaration order.
 */
package app.evbelia.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HeaderLeading {
    MENU,
    BACK;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
