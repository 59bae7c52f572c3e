package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** Stand-in for a Kotlin sequence's iterator, as a for loop over it compiles. */
public final class SequenceIterator implements Iterator<Object> {

    private final Iterator<Object> real;

    public SequenceIterator(Sequence<Object> sequence) {
        this.real = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return real.hasNext();
    }

    @Override
    public Object next() {
        return real.next();
    }
}
