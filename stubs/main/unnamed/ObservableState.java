package unnamed;

/** Stand-in for the State that collectIsPressedAsState gives: holds the runtime's (it is a {@link State}). */
public final class ObservableState implements State {
    private final androidx.compose.runtime.State<?> real;

    ObservableState(androidx.compose.runtime.State<?> real) {
        this.real = real;
    }

    @Override
    public Object getValue() {
        return real.getValue();
    }
}
