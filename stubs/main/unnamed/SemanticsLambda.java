package unnamed;

import app.evbelia.ui.components.ConnectionButtonKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class SemanticsLambda, by variant: 12 gives the connect button its label as content description. */
public final class SemanticsLambda implements Function1 {
    private final Object captured;
    private final byte kind;

    public SemanticsLambda(Object captured, byte kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver) {
        return ConnectionButtonKt.applySemantics((String) captured, (SemanticsPropertyReceiver) receiver);
    }
}
