package unnamed;

import androidx.compose.ui.text.font.FontVariation;

/** Stand-in for FontVariation.Settings: holds the runtime's. */
public final class t80 {
    public final FontVariation.Settings real;

    public t80(q80[] settings) {
        FontVariation.Setting[] list = new FontVariation.Setting[settings.length];
        for (int i = 0; i < settings.length; i++) {
            list[i] = settings[i].real;
        }
        real = new FontVariation.Settings(list);
    }
}
