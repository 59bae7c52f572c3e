/*
 * Holds one optional back handler in a state object created by mutableStateOf and shared app-wide
 * through INSTANCE. setHandler replaces the handler and getHandler returns it; the value is null
 * until one is set.
 */
package app.evbelia.ui.components;

import unnamed.ComposeUtil;
import kotlin.jvm.functions.Function0;
import unnamed.Scope2;

public final class PageBack {
    public static final int $stable = 0;
    public static final PageBack INSTANCE = new PageBack();
    private static final Scope2 handlerState = ComposeUtil.mutableStateOf(null);

    private PageBack() {
    }

    public final Function0 getHandler() {
        return (Function0) handlerState.getValue();
    }

    public final void setHandler(Function0 value) {
        handlerState.setValue(value);
    }
}
