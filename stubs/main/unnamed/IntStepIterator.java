package unnamed;

import java.util.NoSuchElementException;

/** Stand-in for kotlin.collections.IntIterator as an IntRange's iterator hands it out: the ints from start up to end, exclusive. */
public final class IntStepIterator extends kotlin.collections.IntIterator {

    private int next;
    private final int end;

    IntStepIterator(int start, int end) {
        this.next = start;
        this.end = end;
    }

    @Override
    public boolean hasNext() {
        return next < end;
    }

    @Override
    public int nextInt() {
        if (next >= end) throw new NoSuchElementException();
        return next++;
    }
}
