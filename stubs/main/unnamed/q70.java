package unnamed;

import androidx.compose.ui.text.font.FontFamily;

/** Stand-in for FontFamily: holds the runtime's. */
public class q70 {
    public final FontFamily real;

    q70(FontFamily real) {
        this.real = real;
    }
}
