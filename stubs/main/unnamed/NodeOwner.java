package unnamed;

/**
 * Stand-in for ComposerImpl under the name `NodeOwner`, with the readable member names: the
 * composer stand-in ({@link ka0#wrap}) is one of these.
 */
public class NodeOwner extends ka0 {
    protected NodeOwner(androidx.compose.runtime.Composer real) {
        super(real);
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

    public Object consume(r00 local) {
        return j(local);
    }
}
