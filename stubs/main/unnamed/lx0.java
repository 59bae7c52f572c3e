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

    /** MutableState's setter, for the states that l10.y makes. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        ((androidx.compose.runtime.MutableState<Object>) real).setValue(value);
    }
}
