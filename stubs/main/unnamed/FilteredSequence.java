package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** Stand-in for kotlin.sequences' FilteringSequence (filter { } when sendWhen is true); hands on to kotlin-stdlib. */
public final class FilteredSequence implements Sequence<Object> {

    private final Sequence<Object> real;

    public FilteredSequence(Sequence source, boolean sendWhen, Function1 predicate) {
        this.real = sendWhen ? kotlin.sequences.SequencesKt.filter(source, predicate)
                : kotlin.sequences.SequencesKt.filterNot(source, predicate);
    }

    @Override
    public Iterator<Object> iterator() {
        return real.iterator();
    }
}
