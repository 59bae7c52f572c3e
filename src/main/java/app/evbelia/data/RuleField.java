/*
 * Declares three constants, DOMAINS, IP and CIDR, and exposes them through an EnumEntries list
 * built once from values().
 */
package app.evbelia.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RuleField {
    DOMAINS,
    IP,
    CIDR;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
