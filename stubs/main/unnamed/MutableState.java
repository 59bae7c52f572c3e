package unnamed;

/** Stand-in for Compose's MutableState under its readable name: holds the runtime's. */
public final class MutableState {
    private final androidx.compose.runtime.MutableState<Object> real;

    MutableState(androidx.compose.runtime.MutableState<Object> real) {
        this.real = real;
    }

    public Object getValue() {
        return real.getValue();
    }

    public void setValue(Object value) {
        real.setValue(value);
    }
}
