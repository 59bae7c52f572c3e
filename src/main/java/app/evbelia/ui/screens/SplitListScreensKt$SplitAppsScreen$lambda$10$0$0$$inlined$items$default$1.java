package app.evbelia.ui.screens;

import unnamed.o90;

public final class SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$1 implements o90 {
    public static final SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$1 INSTANCE = new SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$1();

    @Override
    public final Void invoke(Object item) {
        // Returns null for any item.
        return null;
    }
}
