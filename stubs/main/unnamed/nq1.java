package unnamed;

import kotlin.text.StringsKt;

/** Stand-in for kotlin.text.StringsKt__StringsJVMKt under its `unnamed` name: j0 is startsWith. */
public final class nq1 {
    private nq1() {
    }

    public static boolean j0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
