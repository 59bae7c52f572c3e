package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/** Stand-in for SemanticsPropertyReceiver: holds the runtime's. */
public final class ij1 {
    final SemanticsPropertyReceiver real;

    ij1(SemanticsPropertyReceiver real) {
        this.real = real;
    }
}
