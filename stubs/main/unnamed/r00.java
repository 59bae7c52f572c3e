package unnamed;

import androidx.compose.runtime.ProvidableCompositionLocal;

import java.util.function.Function;

/**
 * Stand-in for ProvidableCompositionLocal: holds the runtime's local, with how its value turns into
 * the stand-in that the code reads and back.
 */
public final class r00 {
    @SuppressWarnings("rawtypes")
    public final ProvidableCompositionLocal real;
    private final Function<Object, Object> toCode;
    private final Function<Object, Object> toRuntime;

    r00(ProvidableCompositionLocal<?> real, Function<Object, Object> toCode, Function<Object, Object> toRuntime) {
        this.real = real;
        this.toCode = toCode;
        this.toRuntime = toRuntime;
    }

    /** provides */
    @SuppressWarnings("unchecked")
    public r91 a(Object value) {
        return new r91(real.provides(toRuntime.apply(value)));
    }

    private Object lastValue;
    private Object lastWrapped;

    /** The value in the form that the code reads; the same value gives the same stand-in. */
    synchronized Object wrap(Object value) {
        if (value != lastValue || lastWrapped == null) {
            lastValue = value;
            lastWrapped = toCode.apply(value);
        }
        return lastWrapped;
    }
}
