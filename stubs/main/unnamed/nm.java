package unnamed;

/**
 * Stand-in for Compose's ComposableLambdaImpl made by the code itself (composableLambdaInstance):
 * holds the code's block, which the lazy list stand-ins (un0, ln0) hand to the runtime's.
 */
public final class nm implements t90 {
    public final Object block;

    public nm(int key, boolean tracked, Object block) {
        this.block = block;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return ((kotlin.jvm.functions.Function3) block).invoke(scope, composer, changed);
    }
}
