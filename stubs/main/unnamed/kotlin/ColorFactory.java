package unnamed.kotlin;

/**
 * Stand-in for kotlin.text.CharsKt's radix check, which IpRules reaches under a name that the
 * Compose code uses for colours; hands on to kotlin-stdlib.
 */
public final class ColorFactory {

    private ColorFactory() {
    }

    public static int checkRadix(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }

    /** checkRadix, under its R8 name. */
    public static int n(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }
}
