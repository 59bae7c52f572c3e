/*
 * Stores one composable lambda, made once in the static initializer from a fixed key and a
 * ContentBody, which the getter returns unchanged. The body behind emptyContent emits nothing and
 * only decides whether to skip its group.
 */
package app.evbelia.ui.components;

import unnamed.Callback2;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ContentBody;
import unnamed.NodeOwner;
import kotlin.Unit;

public final class ComposableSingletons$UpdateDialogKt {
    public static final ComposableSingletons$UpdateDialogKt INSTANCE = new ComposableSingletons$UpdateDialogKt();

    private static Callback2 _lambda$_1441241275;

    static {
        ContentBody contentBody = new ContentBody((byte) 12);
        _lambda$_1441241275 = new ComposableLambda(-1441241275, false, contentBody);
    }

    public static Unit emptyContent(Composer composer, int changed) {
        return lambda__1441241275$lambda$0(composer, changed);
    }

    // Empty content: only skips its group when nothing changed.
    private static final Unit lambda__1441241275$lambda$0(Composer composer, int changed) {
        // Example: changed = 2 passes forced 0 and shouldRun false to shouldExecute, while changed
        // = 0 passes forced 0 and shouldRun true.
        boolean shouldRun = (changed & 3) != 2;
        int forced = changed & 1;
        NodeOwner owner = (NodeOwner) composer;
        if (!owner.shouldExecute(forced, shouldRun)) {
            owner.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Callback2 getLambda$_1441241275$app() {
        return _lambda$_1441241275;
    }
}
