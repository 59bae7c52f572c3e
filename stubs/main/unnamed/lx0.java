package unnamed;

/** Stand-in for the State that rememberUpdatedState gives: holds the runtime's (it is an {@link lp1}). */
public final class lx0 implements lp1<Object> {
    private final androidx.compose.runtime.State<?> real;

    lx0(androidx.compose.runtime.State<?> real) {
        this.real = real;
    }

    @Override
    public Object getValue() {
        return real.getValue();
    }
}
