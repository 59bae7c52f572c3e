package unnamed;

import app.evbelia.data.BundledBlocklist;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the app's merged lambda class of BundledBlocklist.read: variant 5 trims a line,
 * variant 6 keeps the lines that are neither empty nor # comments.
 */
public final class SequenceOp implements Function1<Object, Object> {

    private final byte variant;

    public SequenceOp(byte variant) {
        if (variant != 5 && variant != 6) throw new IllegalArgumentException("unknown variant " + variant);
        this.variant = variant;
    }

    @Override
    public Object invoke(Object line) {
        return variant == 5 ? BundledBlocklist.trimEntryValue((String) line)
                : (Object) BundledBlocklist.isActiveEntryValue((String) line);
    }
}
