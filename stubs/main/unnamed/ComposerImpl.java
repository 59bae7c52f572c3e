package unnamed;

/**
 * Stand-in for ComposerImpl under the name `ComposerImpl`, with its readable members: the composer
 * stand-in ({@link ka0#wrap}) is one.
 */
public class ComposerImpl extends ComposerState {
    protected ComposerImpl(androidx.compose.runtime.Composer real) {
        super(real);
    }

    public boolean changed(int value) {
        return d(value);
    }

    public boolean changed(long value) {
        return e(value);
    }

    public boolean changed(boolean value) {
        return g(value);
    }

    public boolean changedLong(long value) {
        return e(value);
    }

    /** consume(CompositionLocal) of a local that Kotlin code declares: the runtime's value. */
    public <T> T consume(androidx.compose.runtime.CompositionLocal<T> local) {
        return real.consume(local);
    }

    public CompositionLocalMap currentCompositionLocalMap() {
        return new CompositionLocalMap(real.getCurrentCompositionLocalMap());
    }

    @Override
    public RecomposeScopeImpl endRestartGroup() {
        return restartScope(new RecomposeScopeImpl());
    }
}
