package unnamed;

import app.evbelia.ui.components.UnifyHeaderKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class pb, by variant: 21 is a header icon button's semantics (its content description). */
public final class pb implements Function1 {
    private final Object captured;
    private final byte kind;

    public pb(Object captured, byte kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver) {
        return UnifyHeaderKt.headerIconButtonSemantics((String) captured, (ij1) receiver);
    }
}
