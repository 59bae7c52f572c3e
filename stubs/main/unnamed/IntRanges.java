package unnamed;

/** Stand-in for kotlin.ranges.RangesKt.until: the ints from start up to end, exclusive. */
public final class IntRanges {
    private IntRanges() {
    }

    public static kotlin.ranges.IntRange until(int start, int end) {
        return kotlin.ranges.RangesKt.until(start, end);
    }
}
