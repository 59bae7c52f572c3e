package unnamed;

import androidx.compose.ui.text.font.FontVariation;

/** Stand-in for FontVariation's weight setting ('wght'). */
public final class s80 extends q80 {
    public s80(int weight) {
        super(FontVariation.INSTANCE.weight(weight));
    }
}
