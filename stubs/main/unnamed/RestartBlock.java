package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the scope that endRestartGroup gives to the Kotlin route code: the Kotlin function
 * stored in it is run on restart (it is a RecomposeScope, whose block the Java code stores).
 */
public class RestartBlock extends RecomposeScope {
    /** The restart block (updateScope): called with the composer and the changed flags. */
    public Function2<? super Snapshot, ? super Integer, kotlin.Unit> block;

    RestartBlock() {
    }

    @Override
    void run(Object composer, Object changed) {
        if (block != null) {
            block.invoke((Snapshot) composer, (Integer) changed);
        } else {
            super.run(composer, changed);
        }
    }
}
