package unnamed;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import java.util.List;
import kotlin.jvm.functions.Function0;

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

    /** listOf(element) */
    @SuppressWarnings("rawtypes")
    public static List single(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /** throwIndexOverflow */
    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    /** clickable(interactionSource, indication, enabled, onClick); the label and role, bits 3 and 4 of mask, default, and bit 2 defaults enabled to true. */
    public static Layout clickable(Layout modifier, MutableInteractionSource interactionSource, boolean enabled,
                                   Object indication, Function0 onClick, int mask) {
        return fv0.wrap(ComposeCalls.clickable(fv0.real(modifier), interactionSource.real, (mask & 4) != 0 || enabled, onClick));
    }

    /** RectangleShape, as EmailChangeDialogKt names it. */
    public static final Shape roundedShape = RECTANGLE_SHAPE;

    /** rememberComposableLambda(key, tracked = true, block), the block being the code's lambda. */
    @SuppressWarnings("rawtypes")
    public static kotlin.jvm.functions.Function2 composableLambda(int key, Object block, NodeOwner composer) {
        return (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(
                key, true, ka0.lambda(block), composer.real, 0);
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
