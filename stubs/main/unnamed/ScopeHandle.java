package unnamed;

/** Stand-in for the composer's current recompose scope as ZeroArgTask's case 5 swaps it (ComposerState.scope). */
public class ScopeHandle {
}
