package unnamed;

import androidx.compose.ui.text.font.Font;

/** Stand-in for Font: holds the runtime's. */
public class o70 {
    public final Font real;

    o70(Font real) {
        this.real = real;
    }
}
