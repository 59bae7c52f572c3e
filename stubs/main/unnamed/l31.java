package unnamed;

import androidx.compose.ui.graphics.painter.Painter;

/** Stand-in for Painter: holds the runtime's. */
public final class l31 {
    final Painter real;

    l31(Painter real) {
        this.real = real;
    }
}
