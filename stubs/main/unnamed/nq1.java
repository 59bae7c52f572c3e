package unnamed;

import kotlin.text.StringsKt;

/** Stand-in for kotlin.text.StringsKt__StringsJVMKt under its `unnamed` name: j0 is startsWith, h0 replace. */
public final class nq1 {
    private nq1() {
    }

    public static boolean j0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** replace(old, new), case-sensitive */
    public static String h0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
