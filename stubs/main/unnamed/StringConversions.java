package unnamed;

/** Stand-in for kotlin.text.StringsKt's conversions and prefix test; hands on to kotlin-stdlib. */
public final class StringConversions {

    private StringConversions() {
    }

    public static Integer toIntOrNull(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
