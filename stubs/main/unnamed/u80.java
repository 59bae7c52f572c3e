package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** Stand-in for FontWeight: holds the runtime's; g, h and i are Medium, SemiBold and Bold. */
public final class u80 {
    public static final u80 g = new u80(FontWeight.Companion.getMedium());
    public static final u80 h = new u80(FontWeight.Companion.getSemiBold());
    public static final u80 i = new u80(FontWeight.Companion.getBold());
    public final FontWeight real;

    public u80(int weight) {
        this(new FontWeight(weight));
    }

    private u80(FontWeight real) {
        this.real = real;
    }
}
