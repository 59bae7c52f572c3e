package unnamed;

import kotlin.jvm.functions.Function1;

/** Stand-in for SnapshotStateObserver as ComposeLambdaAdapter's case 21 feeds it: b the changes pending, b() whether to send them, a what sends them. */
public class ln1 {
    public final java.util.concurrent.atomic.AtomicReference<Object> b = new java.util.concurrent.atomic.AtomicReference<>();
    public final Function1 a;

    public ln1(Function1 onChangedExecutor) {
        this.a = onChangedExecutor;
    }

    public boolean b() {
        return b.get() != null;
    }
}
