package unnamed;

/** Stand-in for Dp, boxed, under the name `DpValue`: value in dp, compared by value. */
public final class DpValue implements Comparable<DpValue> {
    public final float value;

    public DpValue(float value) {
        this.value = value;
    }

    @Override
    public int compareTo(DpValue other) {
        return Float.compare(value, other.value);
    }
}
