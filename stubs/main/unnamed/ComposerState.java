package unnamed;

/**
 * Stand-in for ComposerImpl under the name `ComposerState`, with the readable members that
 * TrafficChartKt calls: the composer stand-in ({@link ka0#wrap}, a ComposerImpl) is one.
 */
public class ComposerState extends NodeOwner implements ComposerHandle {
    /** The current scope and whether the composer composes, as ZeroArgTask's case 5 swaps them. */
    public ScopeHandle scope;
    public boolean isComposing;

    protected ComposerState(androidx.compose.runtime.Composer real) {
        super(real);
    }

    public boolean changed(float value) {
        return c(value);
    }

    @Override
    public ScopeUpdate endRestartGroup() {
        return restartScope(new ScopeUpdate());
    }
}
