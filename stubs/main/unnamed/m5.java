package unnamed;

import app.evbelia.ui.components.UnifyHeaderKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class m5, by variant: 4 draws the header's menu bars in a tint. */
public final class m5 implements Function1 {
    private final long tint;
    private final byte kind;

    public m5(long tint, byte kind) {
        this.tint = tint;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object drawScope) {
        return UnifyHeaderKt.crispBarsDraw(tint, (g00) drawScope);
    }
}
