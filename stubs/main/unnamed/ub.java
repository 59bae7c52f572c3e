package unnamed;

import app.evbelia.ui.components.UpdateDialogKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class ub, by variant: 5 is the update dialog's disconnect note's semantics. */
public final class ub implements Function1 {
    private final Function1 rememberT;
    private final byte kind;

    public ub(Function1 rememberT, byte kind) {
        this.rememberT = rememberT;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver) {
        return UpdateDialogKt.disconnectNoteSemantics(rememberT, (ij1) receiver);
    }
}
