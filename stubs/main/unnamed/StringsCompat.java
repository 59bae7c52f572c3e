package unnamed;

/** Stand-in for kotlin.text.StringsKt's toIntOrNull and startsWith, from kotlin-stdlib. */
public final class StringsCompat {
    private StringsCompat() {
    }

    public static Integer toIntOrNull(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
