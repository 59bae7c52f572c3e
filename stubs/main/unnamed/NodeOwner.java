package unnamed;

/**
 * Stand-in for ComposerImpl under the name `NodeOwner`, with the readable member names: the
 * composer stand-in ({@link ka0#wrap}) is one of these.
 */
public class NodeOwner extends ka0 {
    /** inserting */
    public boolean inserting;
    /** compositeKeyHashCode */
    public long compoundKeyHash;
    /** compositeKeyHashCode, as EmailChangeDialogKt names it */
    public long compoundHash;

    /** The composition state, pending values, ids and saved state that ZeroArgTask's case 5 swaps around reset. */
    public ComposerState composerState;
    public ValueHolder holder;
    public int[] ids;
    public SavedState savedState;

    protected NodeOwner(androidx.compose.runtime.Composer real) {
        super(real);
    }

    @Override
    protected void sync() {
        super.sync();
        inserting = S;
        compoundKeyHash = T;
        compoundHash = T;
    }

    /** startRestartGroup */
    public void startGroup(int key) {
        a0(key);
    }

    public void startRestartGroup(int key) {
        a0(key);
    }

    /** endRestartGroup: the block stored in the returned scope is run on restart. */
    public RecomposeScope endRestartGroup() {
        return restartScope(new RecomposeScope());
    }

    /** The given scope stand-in, whose block the runtime runs on restart; null where the group has no scope. */
    protected <T extends RecomposeScope> T restartScope(T standIn) {
        androidx.compose.runtime.ScopeUpdateScope scope = endRestart(null);
        if (scope == null) {
            return null;
        }
        scope.updateScope((composer, changed) -> {
            standIn.run(wrap(composer), changed);
            return kotlin.Unit.INSTANCE;
        });
        return standIn;
    }

    public boolean changedFloat(float value) {
        return c(value);
    }

    public void startDefaults() {
        W();
    }

    public boolean getDefaultsInvalid() {
        return A();
    }

    public void endDefaults() {
        q();
    }

    public void startReusableNode() {
        c0();
    }

    /** currentCompositionLocalMap, as EmailChangeDialogKt names it */
    public LocalValues currentLocalValues() {
        return new LocalValues(real.getCurrentCompositionLocalMap());
    }

    /** currentCompositionLocalMap */
    public LocalMap currentLocalMap() {
        return new LocalMap(real.getCurrentCompositionLocalMap());
    }

    /** endRestartGroup: the block stored in the returned scope is run on restart. */
    public RestartScope endRestart() {
        androidx.compose.runtime.ScopeUpdateScope scope = endRestart(null);
        if (scope == null) {
            return null;
        }
        RestartScope standIn = new RestartScope();
        scope.updateScope((composer, changed) -> {
            standIn.block.invoke(wrap(composer), changed);
            return kotlin.Unit.INSTANCE;
        });
        return standIn;
    }

    /** currentCompositionLocalMap, as the route code names it. */
    public LocalValues currentLocals() {
        return getLocalValues();
    }

    /** end(isNode), as the route code names it. */
    public void endGroup(boolean isNode) {
        p(isNode);
    }

    public boolean changedInt(int value) {
        return d(value);
    }

    public boolean changedBoolean(boolean value) {
        return g(value);
    }

    /** currentCompositionLocalMap */
    public LocalValues getLocalValues() {
        return new LocalValues(real.getCurrentCompositionLocalMap());
    }

    /** startReusableNode */
    public void startNode() {
        c0();
    }

    /** createNode, with the layout node factory. */
    public void createNode() {
        k();
    }

    public void useNode() {
        m0();
    }

    public void startReplaceGroup(int key) {
        Z(key);
    }

    /** end(isNode) */
    public void end(boolean isNode) {
        p(isNode);
    }

    /** shouldExecute, in R8's argument order (flags, parametersChanged). */
    public boolean shouldExecute(int flags, boolean parametersChanged) {
        return R(flags, parametersChanged);
    }

    public void skipToGroupEnd() {
        U();
    }

    public boolean changed(Object value) {
        return f(value);
    }

    public boolean changedInstance(Object value) {
        return h(value);
    }

    public Object rememberedValue() {
        return O();
    }

    public void updateRememberedValue(Object value) {
        j0(value);
    }

    /** Clears the pending values, ids and saved state (what ZeroArgTask's case 5 resets). */
    public void reset(Object values, Object state) {
        holder = (ValueHolder) values;
        ids = null;
        savedState = (SavedState) state;
    }

    public Object consume(r00 local) {
        return j(local);
    }
}
