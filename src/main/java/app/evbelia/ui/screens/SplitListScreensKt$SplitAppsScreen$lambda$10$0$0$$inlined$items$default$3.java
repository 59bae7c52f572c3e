/*
 * Turns an item index into a content type by applying the contentType function to the item at that
 * position in the held list.
 */
package app.evbelia.ui.screens;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$3 implements Function1 {
    final Function1 $contentType;
    final List $items;

    public SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$3(Function1 contentType, List list) {
        this.$contentType = contentType;
        this.$items = list;
    }

    @Override
    public Object invoke(Object index) {
        // The index arrives boxed as a Number and is unboxed to int before the lookup; an
        // out-of-range value makes List.get throw.
        return invoke(((Number) index).intValue());
    }

    public final Object invoke(int i) {
        return this.$contentType.invoke(this.$items.get(i));
    }
}
