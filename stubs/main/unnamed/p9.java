package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The merged lambda class p9, by the variant that ComposeLambdaAdapter's case 14 makes (12): a key of the group that is in the changed set, and is a waiting continuation, is gathered into collected.f to be resumed. */
public final class p9 implements Function1 {
    private final java.util.Set changed;
    private final iw0 group;
    private final jb1 collected;
    private final byte kind;

    public p9(java.util.Set changed, iw0 group, jb1 collected, byte kind) {
        this.changed = changed;
        this.group = group;
        this.collected = collected;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object key) {
        if (key instanceof sj1 && changed.contains(key)) {
            if (collected.f == null) {
                collected.f = new java.util.ArrayList<>();
            }
            ((java.util.List<Object>) collected.f).add(key);
        }
        return Unit.INSTANCE;
    }
}
