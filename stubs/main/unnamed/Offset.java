package unnamed;

/** Stand-in for Compose's Offset, boxed: x's float bits high in packedValue, y's low. */
public class Offset {
    public final long packedValue;

    public Offset(long packedValue) {
        this.packedValue = packedValue;
    }
}
