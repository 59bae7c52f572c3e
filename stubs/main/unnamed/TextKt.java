package unnamed;

/** Stand-in for material3's Text as ReferralScreensKt names it (the arguments that R8 kept; see ComposeCalls.text). */
public final class TextKt {
    private TextKt() {
    }

    public static void Text(String text, fv0 modifier, long color, long fontSize, FontWeight fontWeight, long letterSpacing,
                            Object textDecoration, Object textAlign, long lineHeight, int overflow, boolean softWrap,
                            int maxLines, int minLines, ew1 style, ka0 composer, int changed, int changed1, int defaults) {
        // Ignores changed and changed1, which material3's Text reads as its change flags for
        // recomposition.
        ComposeCalls.text(text, fv0.real(modifier), color, fontSize, fontWeight == null ? null : fontWeight.real, letterSpacing,
                (androidx.compose.ui.text.style.TextDecoration) textDecoration, textAlign, lineHeight, overflow, softWrap,
                maxLines, minLines, style == null ? null : style.real, defaults, composer.real, 0, 0);
    }
}
