/*
 * Turns an item index into a key by applying the key function to the item at that position in the
 * held list.
 */
package app.evbelia.ui.screens;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$2 implements Function1 {
    final Function1 $key;
    final List $items;

    public SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$2(Function1 key, List list) {
        this.$key = key;
        this.$items = list;
    }

    @Override
    public Object invoke(Object index) {
        return invoke(((Number) index).intValue());
    }

    public final Object invoke(int i) {
        // An index outside the list makes List.get throw IndexOutOfBoundsException.
        return this.$key.invoke(this.$items.get(i));
    }
}
