package unnamed;

import androidx.compose.foundation.layout.ColumnScope;

/** Stand-in for ColumnScope under its `unnamed` name: holds the runtime's. */
public final class xk implements unnamed.ColumnScope {
    final ColumnScope real;

    xk(ColumnScope real) {
        this.real = real;
    }
}
