package unnamed;

import kotlin.Unit;

/** The merged suspend lambda p0 that ComposeLambdaAdapter's case 1 launches with a node, a velocity and an offset: the library's fling block, which the app never starts; this one ends at once. */
public final class p0 extends ir1 implements s90 {
    private final ih1 node;
    private final float velocity;
    private final float offset;

    public p0(ih1 node, float velocity, float offset, xq completion) {
        super(2, completion);
        this.node = node;
        this.velocity = velocity;
        this.offset = offset;
    }

    @Override
    public xq create(Object value, xq completion) {
        return new p0(node, velocity, offset, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((p0) create(scope, (xq) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
