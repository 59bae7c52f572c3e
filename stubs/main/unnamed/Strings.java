package unnamed;

/** Stand-in for kotlin's String.replace(old, new) under the name `Strings`. */
public final class Strings {
    private Strings() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
    }
}
