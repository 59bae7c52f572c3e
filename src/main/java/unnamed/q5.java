package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Effect without arguments, its body chosen by type: 1 hands an infinite animation a changed
 * initial value or target, with its spec (animateFloat's SideEffect).
 */
public final class q5 implements Function0 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final byte type;

    public q5(Object first, Object second, Object third, Object fourth, byte type) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.type = type;
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 1:
                ((lg0) second).updateIfChanged((Float) first, (Float) third, (kg0) fourth);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("no effect of type " + type);
        }
    }
}
