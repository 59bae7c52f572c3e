package unnamed;

/** Stand-in for kotlin's String.replace(old, new) under the name `StringReplacements`. */
public final class StringReplacements {
    private StringReplacements() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
    }
}
