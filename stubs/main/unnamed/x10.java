package unnamed;

import androidx.compose.ui.res.PainterResources_androidKt;

/** Stand-in for the R8-merged holder x10: P is painterResource(id). */
public final class x10 {
    private x10() {
    }

    public static l31 P(Integer id, mn composer, int changed) {
        return new l31(PainterResources_androidKt.painterResource(id, ka0.real(composer), changed));
    }
}
