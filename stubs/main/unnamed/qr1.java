package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for kotlin.SynchronizedLazyImpl under its `unnamed` name (the same object as SynchronizedLazy). */
public final class qr1 extends SynchronizedLazy {
    public qr1(Function0 initializer) {
        super(initializer);
    }
}
