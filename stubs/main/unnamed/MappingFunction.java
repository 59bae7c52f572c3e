package unnamed;

import app.evbelia.engine.VlessUri;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the app's merged lambda class whose variant number picks the lambda. Variant 24,
 * the only one the code builds, is VlessUri.parseAll's `{ parse(it) }`.
 */
public final class MappingFunction implements Function1<Object, Object> {

    public MappingFunction(byte variant) {
        if (variant != 24) throw new IllegalArgumentException("unknown variant " + variant);
    }

    @Override
    public Object invoke(Object value) {
        return VlessUri.parseEntry((String) value);
    }
}
