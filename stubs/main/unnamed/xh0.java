package unnamed;

/** Stand-in for kotlin's IntRange (an IntProgression of step 1). */
public final class xh0 extends vh0 {
    public xh0(int first, int last, int step) {
        super(first, last, step);
    }
}
