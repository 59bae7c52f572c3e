package unnamed;

import androidx.compose.runtime.State;

/** Stand-in for Compose's State as the route code reads it: holds the runtime's. */
public final class StateValue {
    private final State<?> real;

    StateValue(State<?> real) {
        this.real = real;
    }

    public Object getValue() {
        return real.getValue();
    }
}
