package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

/** Stand-in for the runtime helpers as the route code names them: collectAsState and the node Updater. */
public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    /** collectAsState(StateFlow) */
    public static StateValue collectAsState(StateFlow<?> flow, NodeOwner owner) {
        StateValue state = new StateValue(SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, owner.real, 0, 0));
        owner.sync();
        return state;
    }

    /** Updater.set */
    public static void setNodeProperty(NodeOwner owner, Function2<?, ?, ?> setter, Object value) {
        Updater.set(owner, setter, value);
    }

    /** The newer runtime's check on deactivated nodes (see Updater.applyNode). */
    public static void syncNode(NodeOwner owner) {
        Updater.applyNode(owner);
    }
}
