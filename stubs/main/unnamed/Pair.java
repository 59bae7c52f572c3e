package unnamed;

/** Stand-in for kotlin.Pair under the name `Pair`, with its readable members; it is an o31. */
public final class Pair extends o31 {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        super(first, second);
        this.first = first;
        this.second = second;
    }
}
