package unnamed;

/** Stand-in for kotlin.Triple under its `unnamed` name: f, g and h are first, second and third. */
public final class hy1 {
    public final Object f;
    public final Object g;
    public final Object h;

    public hy1(Object first, Object second, Object third) {
        this.f = first;
        this.g = second;
        this.h = third;
    }
}
