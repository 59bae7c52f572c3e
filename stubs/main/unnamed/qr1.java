package unnamed;

/** Stand-in for kotlin.SynchronizedLazyImpl under its `unnamed` name (the same object as SynchronizedLazy). */
public final class qr1 extends SynchronizedLazy {
    public qr1(d90 initializer) {
        super(initializer);
    }
}
