/*
 * Returns null as the content type for every item; one shared INSTANCE is enough because the
 * function keeps no state.
 */
package app.evbelia.ui.screens;

import kotlin.jvm.functions.Function1;

public final class SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$1 implements Function1 {
    public static final SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$1 INSTANCE = new SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$1();

    @Override
    public final Void invoke(Object item) {
        return null;
    }
}
