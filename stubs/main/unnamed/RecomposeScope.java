package unnamed;

/** Stand-in for RecomposeScope as endRestartGroup gives it (see NodeOwner#endRestartGroup): the block stored in it is run on restart. */
public class RecomposeScope {
    /** The restart block (updateScope): called with the composer and the changed flags. */
    public Callback2 block;

    RecomposeScope() {
    }
}
