package unnamed;

import androidx.compose.foundation.interaction.PressInteractionKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

/** Stand-in for the R8-merged holder that the code names ComposeHelpers: collectIsPressedAsState and updateChangedFlags. */
public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static ObservableState collectIsPressed(MutableInteractionSource source, NodeOwner composer) {
        return new ObservableState(PressInteractionKt.collectIsPressedAsState(source.real, composer.real, 0));
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
