package unnamed;

/** Stand-in for foundation's ColumnScopeInstance: the runtime's, held as a ColumnScope (an xk). */
public final class ColumnScopeInstance {
    public static final ColumnScope INSTANCE = new xk(androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE);

    private ColumnScopeInstance() {
    }
}
