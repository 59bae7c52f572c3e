package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** Stand-in for kotlin.sequences' ConstrainedOnceSequence (constrainOnce()); hands on to kotlin-stdlib. */
public final class OnceSequence<T> implements Sequence<T> {

    private final Sequence<T> real;

    public OnceSequence(Sequence<T> source) {
        this.real = kotlin.sequences.SequencesKt.constrainOnce(source);
    }

    @Override
    public Iterator<T> iterator() {
        return real.iterator();
    }
}
