package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for kotlin.SynchronizedLazyImpl (lazy { }): made once, under a lock; hands on to kotlin-stdlib. */
public class SynchronizedLazy implements Lazy {

    private final kotlin.Lazy<Object> real;

    public SynchronizedLazy(Function0<?> initializer) {
        this.real = kotlin.LazyKt.lazy((Function0<Object>) initializer);
    }

    @Override
    public Object getValue() {
        return real.getValue();
    }

    @Override
    public boolean isInitialized() {
        return real.isInitialized();
    }
}
