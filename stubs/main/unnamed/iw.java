package unnamed;

import androidx.compose.ui.unit.Density;

/** Stand-in for Density: holds the runtime's. */
public class iw {
    public final Density real;

    iw(Density real) {
        this.real = real;
    }

    /** density */
    public float b() {
        return real.getDensity();
    }

    /** toDp of pixels */
    public float r0(int px) {
        return px / real.getDensity();
    }

    /** fontScale */
    public float m() {
        return real.getFontScale();
    }
}
