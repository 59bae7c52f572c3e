package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** Stand-in for kotlin.sequences.SequencesKt; hands on to kotlin-stdlib. */
public final class Sequences {

    private Sequences() {
    }

    public static Sequence mapNotNull(Sequence sequence, Function1 transform) {
        return kotlin.sequences.SequencesKt.mapNotNull(sequence, transform);
    }

    public static List toList(Sequence sequence) {
        return kotlin.sequences.SequencesKt.toList(sequence);
    }
}
