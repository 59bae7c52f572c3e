package unnamed;

/** Stand-in for the scope that back callbacks are registered in: c registers one, with its flags; a callback registered with flag 1 is registered on its dispatcher at once. */
public final class dy0 {
    public final java.util.List<k01> callbacks = new java.util.ArrayList<>();

    public void c(k01 callback, int flags) {
        callbacks.add(callback);
        if (flags == 1) {
            callback.register();
        }
    }
}
