package unnamed;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

import java.util.List;

/**
 * Stand-in for kotlin.collections.CollectionsKt's list builders; hands on to kotlin-stdlib. R8
 * merged Compose's RectangleShape into it (RECTANGLE_SHAPE).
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

    /** createListBuilder */
    public static ListBuilder newListBuilder() {
        return new ListBuilder(kotlin.collections.CollectionsKt.createListBuilder());
    }

    /** build: the builder's list, read-only from here on. */
    public static <T> List<T> build(ListBuilder builder) {
        return kotlin.collections.CollectionsKt.build(builder.real);
    }
}
