package unnamed;

/** Stand-in for kotlin.ranges.RangesKt.until: the ints from start up to end, exclusive, iterated by {@link IntStepIterator}. */
public final class IntRanges {
    private IntRanges() {
    }

    public static Iterable<Integer> until(int start, int end) {
        return () -> new IntStepIterator(start, end);
    }
}
