package unnamed;

/** Stand-in for Composer.Empty under the name `Sentinel.a` (the same marker as ln#a). */
public final class Sentinel {
    public static final Object a = ln.a;

    private Sentinel() {
    }
}
