package unnamed;

/** Stand-in for kotlin.text.CharsKt; hands on to kotlin-stdlib. */
public final class CharsKt {

    private CharsKt() {
    }

    public static boolean isWhitespace(char c) {
        return kotlin.text.CharsKt.isWhitespace(c);
    }
}
