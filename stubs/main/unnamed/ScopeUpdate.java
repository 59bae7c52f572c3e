package unnamed;

/** Stand-in for the scope that endRestartGroup gives, under the name `ScopeUpdate` (see ComposerState): the block stored in it is run on restart. */
public class ScopeUpdate extends RecomposeScope {
    ScopeUpdate() {
    }
}
