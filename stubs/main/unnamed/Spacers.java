package unnamed;

import androidx.compose.foundation.layout.SpacerKt;

/** Stand-in for foundation's Spacer(modifier), with its arguments swapped by R8. */
public final class Spacers {
    private Spacers() {
    }

    public static void Spacer(NodeOwner composer, Layout modifier) {
        SpacerKt.Spacer(fv0.real(modifier), composer.real, 0);
    }

    /** Spacer(modifier), as TrafficChartKt names it. */
    public static void spacer(ComposerHandle composer, UiModifier modifier) {
        SpacerKt.Spacer(fv0.real(modifier), ((ka0) composer).real, 0);
    }
}
