package unnamed;

/** Stand-in for the R8-merged holder LayoutUtils: equal is Intrinsics.areEqual, renderText foundation's BasicText (text, style, modifier, overflow, softWrap, maxLines, minLines). */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void renderText(String text, LayoutSpec style, ModifierSpec modifier, byte overflow, boolean softWrap,
                                  int maxLines, int minLines, CompositionHandle composer, int changed, short defaults) {
        // The changed flags follow the library's parameter order, not this one's, so none are handed on.
        ComposeCalls.basicText(text, style.real, fv0.real(modifier), overflow, softWrap, maxLines, minLines,
                ka0.real(composer), 0);
    }
}
