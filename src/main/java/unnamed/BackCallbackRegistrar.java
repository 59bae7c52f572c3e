/*
 * Keeps a back-press Runnable and a qr1 built from a k7 bound to this object; the c field of that
 * qr1's value is the dispatch scope. registerCallbacks gives that scope two k01 wrappers of the
 * platform dispatcher, with 0 and 1000000 as their second arguments.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistrar {
    public final Runnable onBackInvoked;
    public final qr1 lazyDispatcher;

    public BackCallbackRegistrar(Runnable onBackInvoked) {
        this.onBackInvoked = onBackInvoked;
        k7 v = new k7(this, (byte) 23);
        lazyDispatcher = new qr1(v);
    }

    public final dy0 getDispatchScope() {
        return ((p01) lazyDispatcher.getValue()).c;
    }

    public final void registerCallbacks(OnBackInvokedDispatcher dispatcher) {
        getDispatchScope().c(new k01(dispatcher, 0), 1);
        getDispatchScope().c(new k01(dispatcher, 1000000), 0);
    }
}
