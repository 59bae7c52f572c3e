package unnamed;

/** Stand-in for RecomposeScopeImpl under its readable name (see ComposerImpl#endRestartGroup): the block stored in it is run on restart. */
public final class RecomposeScopeImpl extends RestartBlock {
    /** The restart block, as the Java code stores it. */
    public Callback2 block;

    RecomposeScopeImpl() {
    }

    @Override
    void run(Object composer, Object changed) {
        if (block != null) {
            block.invoke(composer, changed);
        } else {
            super.run(composer, changed);
        }
    }
}
