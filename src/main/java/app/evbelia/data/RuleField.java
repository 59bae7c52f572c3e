package app.evbelia.data;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum RuleField {
    DOMAINS,
    IP,
    CIDR;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
