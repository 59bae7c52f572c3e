package unnamed;

import java.util.List;

import kotlin.sequences.Sequence;

/** Stand-in for kotlin.sequences.SequencesKt; hands on to kotlin-stdlib. */
public final class SequencesKt {

    private SequencesKt() {
    }

    public static List toList(Sequence sequence) {
        return kotlin.sequences.SequencesKt.toList(sequence);
    }
}
