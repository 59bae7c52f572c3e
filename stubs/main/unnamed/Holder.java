package unnamed;

/** Stand-in for a State as ZeroArgTask's case 6 reads it: holds the runtime's. */
public class Holder {
    private final androidx.compose.runtime.State<?> real;

    public Holder(androidx.compose.runtime.State<?> real) {
        this.real = real;
    }

    public Object getValue() {
        return real.getValue();
    }
}
