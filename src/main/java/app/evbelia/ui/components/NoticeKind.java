/*
 * Names the three notice severities, success, warning and error, with entries kept in declaration
 * order.
 */
package app.evbelia.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NoticeKind {
    SUCCESS,
    WARNING,
    ERROR;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
