package unnamed;

import androidx.compose.ui.text.font.FontVariation;

/** Stand-in for a FontVariation setting on a named axis with a float value. */
public final class r80 extends q80 {
    public r80(String axisName, float value) {
        super(FontVariation.INSTANCE.Setting(axisName, value));
    }
}
