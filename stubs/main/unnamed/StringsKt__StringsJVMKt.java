package unnamed;

/** Stand-in for kotlin.text.StringsKt__StringsJVMKt (a part of StringsKt); hands on to kotlin-stdlib. */
public final class StringsKt__StringsJVMKt {

    private StringsKt__StringsJVMKt() {
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return kotlin.text.StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static Integer toIntOrNull(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }
}
