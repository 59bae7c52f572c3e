/*
 * Keeps a single composable lambda, created in the static initializer with a fixed key and a
 * ContentBody, and hands it out through the getter. Its body, reached through emptyContent, draws
 * nothing and only decides whether to skip its group.
 */
package app.evbelia.ui.components;

import unnamed.Callback2;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ContentBody;
import unnamed.NodeOwner;
import kotlin.Unit;

public final class ComposableSingletons$UnifyPageKt {
    public static final ComposableSingletons$UnifyPageKt INSTANCE = new ComposableSingletons$UnifyPageKt();

    private static Callback2 lambda$253417539;

    static {
        ContentBody contentBody = new ContentBody((byte) 11);
        lambda$253417539 = new ComposableLambda(253417539, false, contentBody);
    }

    public static Unit emptyContent(Composer composer, int changed) {
        return lambda_253417539$lambda$0(composer, changed);
    }

    // Empty content: only skips its group when nothing changed.
    private static final Unit lambda_253417539$lambda$0(Composer composer, int changed) {
        // Example: changed = 2 makes shouldRun false with forced 0, while changed = 1 makes
        // shouldRun true with forced 1.
        boolean shouldRun = (changed & 3) != 2;
        int forced = changed & 1;
        NodeOwner owner = (NodeOwner) composer;
        if (!owner.shouldExecute(forced, shouldRun)) {
            owner.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Callback2 getLambda$253417539$app() {
        return lambda$253417539;
    }
}
