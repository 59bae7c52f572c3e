package unnamed;

/** Stand-in for SnapshotStateObserver as ComposeLambdaAdapter's case 21 feeds it: b the changes pending, b() whether to send them, a what sends them. */
public class ln1 {
    public final java.util.concurrent.atomic.AtomicReference<Object> b = new java.util.concurrent.atomic.AtomicReference<>();
    public final o90 a;

    public ln1(o90 onChangedExecutor) {
        this.a = onChangedExecutor;
    }

    public boolean b() {
        return b.get() != null;
    }
}
