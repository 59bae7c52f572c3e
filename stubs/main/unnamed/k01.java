package unnamed;

/** Stand-in for a platform back callback on a dispatcher, at a priority. */
public final class k01 implements android.window.OnBackInvokedCallback {
    private final android.window.OnBackInvokedDispatcher dispatcher;
    private final int priority;

    public k01(android.window.OnBackInvokedDispatcher dispatcher, int priority) {
        this.dispatcher = dispatcher;
        this.priority = priority;
    }

    void register() {
        dispatcher.registerOnBackInvokedCallback(priority, this);
    }

    @Override
    public void onBackInvoked() {
    }
}
