package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * Stand-in for the Kotlin sequence that splits text at its delimiters (kotlin.text's
 * DelimitedRangesSequence). Variant 3, the only one the code builds, is lineSequence(): the
 * text's lines, split at "\r\n", "\n" or "\r".
 */
public final class DelimitedSequence implements Sequence<String> {

    private final CharSequence input;

    public DelimitedSequence(CharSequence input, byte variant) {
        if (variant != 3) throw new IllegalArgumentException("unknown variant " + variant);
        this.input = input;
    }

    @Override
    public Iterator<String> iterator() {
        return kotlin.text.StringsKt.lineSequence(input).iterator();
    }
}
