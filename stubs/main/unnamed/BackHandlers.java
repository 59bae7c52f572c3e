package unnamed;

import androidx.activity.compose.BackHandlerKt;

import kotlin.jvm.functions.Function0;

/** Stand-in for activity-compose's BackHandler as the route code names it. */
public final class BackHandlers {
    private BackHandlers() {
    }

    /** BackHandler(enabled, onBack) */
    public static void handleBack(boolean enabled, Function0<kotlin.Unit> onBack, NodeOwner owner, int changed, int defaults) {
        BackHandlerKt.BackHandler(enabled, onBack, owner.real, changed, defaults);
        owner.sync();
    }
}
