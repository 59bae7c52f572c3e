package unnamed;

/** Stand-in for Compose's Offset, boxed, under the name `PackedPoint` (it is an Offset). */
public final class PackedPoint extends Offset {
    public PackedPoint(long packedValue) {
        super(packedValue);
    }
}
