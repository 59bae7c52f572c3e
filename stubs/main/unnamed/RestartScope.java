package unnamed;

/** Stand-in for the scope that endRestartGroup gives: the block stored in it is run on restart. */
public final class RestartScope {
    /** The restart block (updateScope): called with the composer and the changed flags. */
    public Callback2 block;

    RestartScope() {
    }
}
