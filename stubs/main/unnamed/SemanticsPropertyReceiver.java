package unnamed;

/** Stand-in for SemanticsPropertyReceiver under its readable name: holds the runtime's. */
public final class SemanticsPropertyReceiver {
    final androidx.compose.ui.semantics.SemanticsPropertyReceiver real;

    SemanticsPropertyReceiver(androidx.compose.ui.semantics.SemanticsPropertyReceiver real) {
        this.real = real;
    }
}
