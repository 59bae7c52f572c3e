package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for kotlin.SynchronizedLazyImpl under its other `unnamed` name: the same object as {@link SynchronizedLazy}. */
public final class SynchronizedLazyImpl extends SynchronizedLazy {

    public SynchronizedLazyImpl(Function0<?> initializer) {
        super(initializer);
    }
}
