package unnamed;

/** Stand-in for kotlin.text.StringsKt; hands on to kotlin-stdlib. */
public final class StringsKt {

    private StringsKt() {
    }

    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }
}
