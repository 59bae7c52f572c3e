package unnamed;

import androidx.compose.foundation.ScrollState;

/** Stand-in for ScrollState: holds the runtime's. */
public final class xg1 {
    final ScrollState real;

    xg1(ScrollState real) {
        this.real = real;
    }
}
