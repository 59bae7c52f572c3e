package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Stand-in for kotlin.sequences' TransformingSequence (variant 3, map { }), and for the sequence
 * of matches that a regex's findAll gives; hands on to kotlin-stdlib.
 */
public final class OpSequence implements Sequence<Object> {

    private final Sequence<Object> real;

    public OpSequence(Sequence source, Function1 transform, byte variant) {
        if (variant != 3) throw new IllegalArgumentException("unknown variant " + variant);
        this.real = kotlin.sequences.SequencesKt.map(source, transform);
    }

    OpSequence(Sequence<Object> real) {
        this.real = real;
    }

    @Override
    public Iterator<Object> iterator() {
        return real.iterator();
    }
}
