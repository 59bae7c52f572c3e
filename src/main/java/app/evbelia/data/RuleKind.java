/*
 * Declares ten constants from APP to NONE and exposes them, in declaration order, through an
 * EnumEntries list built once from values().
 */
package app.evbelia.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RuleKind {
    APP,
    APP_IP,
    USER_IP,
    DOMAIN,
    DOMESTIC_IP,
    BLOCKLIST,
    LAN,
    IP,
    OTHER,
    NONE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
