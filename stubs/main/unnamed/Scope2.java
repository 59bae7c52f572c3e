package unnamed;

import androidx.compose.runtime.MutableState;

/** Stand-in for Compose's MutableState as PageBack names it: holds the runtime's, and is one. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class Scope2 implements MutableState {
    private final MutableState<Object> real;

    Scope2(MutableState<Object> real) {
        this.real = real;
    }

    public Object getValue() {
        return real.getValue();
    }

    public void setValue(Object value) {
        real.setValue(value);
    }

    public Object component1() {
        return real.component1();
    }

    public kotlin.jvm.functions.Function1 component2() {
        return real.component2();
    }
}
