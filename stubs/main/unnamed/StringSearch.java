package unnamed;

/** Stand-in for kotlin.text.StringsKt's indexOf (the $default form) and isBlank, from kotlin-stdlib. */
public final class StringSearch {
    private StringSearch() {
    }

    /** indexOf$default: the mask 6 leaves startIndex and ignoreCase at their defaults. */
    public static int indexOf(CharSequence text, char c, int startIndex, int mask) {
        return kotlin.text.StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
