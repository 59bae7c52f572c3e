package unnamed;

import androidx.compose.ui.unit.DensityKt;

/** Stand-in for DensityImpl: a Density made from a density and a font scale. */
public final class lw extends iw {
    public lw(float density, float fontScale) {
        super(DensityKt.Density(density, fontScale));
    }
}
