package unnamed;

/** Stand-in for Compose's Offset, boxed, under its `unnamed` name (it is an {@link Offset}). */
public final class b01 extends Offset {
    /** packedValue, under its `unnamed` name */
    public final long a;

    public b01(long packedValue) {
        super(packedValue);
        this.a = packedValue;
    }
}
