/*
 * Takes variant 1 only; iterators all read one reader.
 */
package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;

import kotlin.sequences.Sequence;

/** Stand-in for kotlin.io's LinesSequence (variant 1, reader.lineSequence()); hands on to kotlin-stdlib. */
public final class LineSequence implements Sequence<String> {

    private final BufferedReader reader;

    public LineSequence(BufferedReader reader, byte variant) {
        if (variant != 1) throw new IllegalArgumentException("unknown variant " + variant);
        this.reader = reader;
    }

    @Override
    public Iterator<String> iterator() {
        return kotlin.io.TextStreamsKt.lineSequence(reader).iterator();
    }
}
