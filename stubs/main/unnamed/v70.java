package unnamed;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamilyKt;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for FontListFontFamily: the family of the given fonts. */
public final class v70 extends q70 {
    public v70(List<o70> fonts) {
        super(FontFamilyKt.FontFamily(real(fonts)));
    }

    private static List<Font> real(List<o70> fonts) {
        List<Font> list = new ArrayList<>();
        for (o70 font : fonts) {
            list.add(font.real);
        }
        return list;
    }
}
