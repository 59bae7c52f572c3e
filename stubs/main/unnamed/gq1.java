package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/**
 * Stand-in for kotlin.text.StringsKt under its `unnamed` name: v0 is isBlank; A0 removePrefix, E0
 * split on chars, G0 startsWith(char), I0 substringAfter, J0 substringBefore(char), M0 trim,
 * N0 trimEnd(char), n0 contains(char).
 */
public final class gq1 {
    private gq1() {
    }

    /** indexOfAny(chars, startIndex, ignoreCase) */
    public static int u0(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return kotlin.text.StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    /** indexOf(string, startIndex, ignoreCase) */
    public static int t0(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return kotlin.text.StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    /** regionMatches(thisOffset, other, otherOffset, length, ignoreCase) */
    public static boolean z0(CharSequence text, int offset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        return kotlin.text.StringsKt.regionMatches(text, offset, other, otherOffset, length, ignoreCase);
    }

    public static boolean v0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String A0(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    /** split(delimiters); the mask is that of the defaults (ignoreCase false, limit 0). */
    public static List<String> E0(CharSequence text, char[] delimiters, int mask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean G0(CharSequence text, char c) {
        return StringsKt.startsWith(text, c, false);
    }

    public static String I0(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    public static String J0(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** lines */
    public static List<String> x0(CharSequence text) {
        return kotlin.text.StringsKt.lines(text);
    }

    public static CharSequence M0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String N0(String text, char c) {
        return StringsKt.trimEnd(text, new char[] {c});
    }

    public static boolean n0(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** contains(other, ignoreCase) */
    public static boolean m0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    /** removeSuffix */
    public static String B0(String text, CharSequence suffix) {
        return kotlin.text.StringsKt.removeSuffix(text, suffix);
    }
}
