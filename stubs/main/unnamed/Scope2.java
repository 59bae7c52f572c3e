package unnamed;

import androidx.compose.runtime.MutableState;

/** Stand-in for Compose's MutableState as PageBack names it: holds the runtime's. */
public final class Scope2 {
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
}
