package unnamed;

/** Stand-in for Kotlin's outlined string building helpers (string templates). */
public final class StringBuilderKt {

    private StringBuilderKt() {
    }

    /** The template "$a$b$c". */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
