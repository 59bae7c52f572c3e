package unnamed;

import kotlin.jvm.functions.Function0;

/** The merged lambda class k7, by the variant that BackCallbackRegistrar makes (23): its dispatch holder, made on first use. */
public final class k7 implements Function0 {
    private final Object owner;
    private final byte kind;

    public k7(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new p01(new dy0());
    }
}
