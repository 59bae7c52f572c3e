package unnamed;

/** Stand-in for kotlin's CharSequence.isBlank under the name `BlankStrings`. */
public final class BlankStrings {
    private BlankStrings() {
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
