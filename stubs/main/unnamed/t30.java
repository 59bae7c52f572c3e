package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Stand-in for the R8-merged holder t30: Y is the runtime's updateChangedFlags, q collectIsPressedAsState. */
public final class t30 {
    private t30() {
    }

    public static int Y(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** collectIsPressedAsState of an interaction source */
    public static lx0 q(pw0 interactionSource, mn composer) {
        return new lx0(androidx.compose.foundation.interaction.PressInteractionKt.collectIsPressedAsState(interactionSource.real, ka0.real(composer), 0));
    }
}
