package unnamed;

/** Stand-in for ColumnScope under its readable name: an xk (which holds the runtime's) is one; weight is ColumnScope's weight(1f). */
public interface ColumnScope {
    static Modifier weight(ColumnScope scope, fv0 modifier) {
        return (Modifier) fv0.wrap(((xk) scope).real.weight(modifier.real, 1.0F, true));
    }
}
