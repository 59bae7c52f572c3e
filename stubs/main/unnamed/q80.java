package unnamed;

import androidx.compose.ui.text.font.FontVariation;

/** Stand-in for FontVariation.Setting: holds the runtime's. */
public class q80 {
    public final FontVariation.Setting real;

    q80(FontVariation.Setting real) {
        this.real = real;
    }
}
