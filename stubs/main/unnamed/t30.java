package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Stand-in for the R8-merged holder t30: Y is the runtime's updateChangedFlags. */
public final class t30 {
    private t30() {
    }

    public static int Y(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
