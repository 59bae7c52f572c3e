package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the scope that endRestartGroup gives to the Kotlin route code: the Kotlin function
 * stored in it is run on restart.
 */
public final class RestartBlock {
    /** The restart block (updateScope): called with the composer and the changed flags. */
    public Function2<? super Snapshot, ? super Integer, kotlin.Unit> block;

    RestartBlock() {
    }
}
