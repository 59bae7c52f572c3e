package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The merged lambda class sh1, by the variant that ComposeLambdaAdapter's case 21 makes (3): the notifier's pending changes sent. */
public final class sh1 implements Function0 {
    private final ln1 notifier;
    private final byte kind;

    public sh1(ln1 notifier, byte kind) {
        this.notifier = notifier;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        notifier.b.set(null);
        return Unit.INSTANCE;
    }
}
