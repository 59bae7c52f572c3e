package unnamed;

import androidx.compose.runtime.RecomposeScope;

/**
 * Stand-in for RecomposeScopeImpl as endRestartGroup gives it: the block the code stores in
 * {@code d} is what the runtime runs when it restarts the group (see {@link ka0#t()}).
 */
public final class pa1 {
    /** The restart block (updateScope): called with the composer and the changed flags. */
    public s90 d;
    private final RecomposeScope scope;

    pa1(RecomposeScope scope) {
        this.scope = scope;
    }

    /** invalidate */
    public void c() {
        scope.invalidate();
    }
}
