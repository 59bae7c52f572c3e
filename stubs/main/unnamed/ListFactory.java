package unnamed;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

import java.util.List;

/**
 * Stand-in for kotlin.collections.CollectionsKt's list builders; hands on to kotlin-stdlib. R8
 * merged Compose's RectangleShape into it (RECTANGLE_SHAPE) and clickable.
 */
public final class ListFactory {
    public static final Shape RECTANGLE_SHAPE = RectangleShapeKt.getRectangleShape();

    private ListFactory() {
    }

    /** listOf; raw, as the code casts the result to the element type it knows. */
    @SuppressWarnings("rawtypes")
    public static List listOf(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    /** throwIndexOverflow */
    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    /** clickable(interactionSource, indication, enabled, onClick); the label and role, bits 3 and 4 of mask, default. */
    public static Layout clickable(Layout modifier, MutableInteractionSource interactionSource, boolean enabled,
                                   Object indication, Function0 onClick, int mask) {
        return fv0.wrap(ComposeCalls.clickable(fv0.real(modifier), interactionSource.real, enabled, onClick));
    }

    /** createListBuilder */
    public static ListBuilder newListBuilder() {
        return new ListBuilder(kotlin.collections.CollectionsKt.createListBuilder());
    }

    /** build: the builder's list, read-only from here on. */
    public static <T> List<T> build(ListBuilder builder) {
        return kotlin.collections.CollectionsKt.build(builder.real);
    }
}
