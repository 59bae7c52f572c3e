package unnamed;

/** Stand-in for RecomposeScopeImpl under its readable name (see ComposerImpl#endRestartGroup): the block stored in it is run on restart. */
public final class RecomposeScopeImpl extends ScopeUpdate {
    RecomposeScopeImpl() {
    }
}
