package app.evbelia.ui.components;

import kotlin.jvm.functions.Function0;
import unnamed.tx;

public final class UnifyPageKt$UnifyPage$lambda$1$0$$inlined$onDispose$1 implements tx {
    /**
     * This is the exact instance this page installed, and dispose compares it by reference with
     * the current handler.
     */
    final Function0 $mine$inlined;

    public UnifyPageKt$UnifyPage$lambda$1$0$$inlined$onDispose$1(Function0 handler) {
        $mine$inlined = handler;
    }

    @Override
    public void dispose() {
        // Clear the handler only if no newer page has replaced it
        PageBack back = PageBack.INSTANCE;
        if (back.getHandler() == $mine$inlined) {
            back.setHandler(null);
        }
    }
}
