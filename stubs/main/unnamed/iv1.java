/*
 * Forwards the kept Text arguments to ComposeCalls.text; both changed flags are ignored and zero
 * is passed instead.
 */
package unnamed;

/** Stand-in for material3's Text as R8 left it (the arguments it kept; see ComposeCalls.text). */
public final class iv1 {
    private iv1() {
    }

    public static void b(String text, fv0 modifier, long color, long fontSize, u80 fontWeight, long letterSpacing,
                         Object textDecoration, Object textAlign, long lineHeight, int overflow, boolean softWrap,
                         int maxLines, int minLines, ew1 style, mn composer, int changed, int changed1, int defaults) {
        ComposeCalls.text(text, fv0.real(modifier), color, fontSize, fontWeight == null ? null : fontWeight.real, letterSpacing,
                (androidx.compose.ui.text.style.TextDecoration) textDecoration, textAlign, lineHeight, overflow, softWrap,
                maxLines, minLines, style == null ? null : style.real, defaults, ka0.real(composer), 0, 0);
    }
}
