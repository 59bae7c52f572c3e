package unnamed;

/** Stand-in for JobSupport's field offsets: f is the parent handle's. */
public final class sj0 {
    public static final long f;

    static {
        try {
            f = nc.a.objectFieldOffset(kg1.class.getDeclaredField("parentHandle"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private sj0() {
    }
}
