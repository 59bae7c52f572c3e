package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for Compose's node Updater under the name `NodeUpdater` (see Updater): set, and reconcile, the newer runtime's node check. */
public final class NodeUpdater {
    private NodeUpdater() {
    }

    public static void set(NodeOwner composer, Function2<?, ?, ?> setter, Object value) {
        Updater.set(composer, setter, value);
    }

    public static void reconcile(NodeOwner composer) {
    }

    /** The same check as reconcile, under the name `commitCompositeKey`. */
    public static void commitCompositeKey(NodeOwner composer) {
    }
}
