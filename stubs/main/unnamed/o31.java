package unnamed;

/** Stand-in for kotlin.Pair: f is first, g second ({@link Pair} is one, under its readable names). */
public class o31 {
    public final Object f;
    public final Object g;

    public o31(Object first, Object second) {
        this.f = first;
        this.g = second;
    }
}
