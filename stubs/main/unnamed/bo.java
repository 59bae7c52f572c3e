package unnamed;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.unit.Density;

/** Stand-in for Compose UI's composition locals: h is LocalDensity, u LocalWindowInfo. */
public final class bo {
    public static final r00 h = new r00(CompositionLocalsKt.getLocalDensity(), v -> new iw((Density) v), v -> ((iw) v).real);
    public static final r00 u = new r00(CompositionLocalsKt.getLocalWindowInfo(), v -> new go0((WindowInfo) v), v -> ((go0) v).real);

    private bo() {
    }
}
