package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class ro1, by variant as the split lists use it: the domain group form's submit: 0 from the CIDR field, 1 from the create button. */
public final class ro1 implements Function0 {
    private final String normalised;
    private final Function1 t;
    private final boolean isCidr;
    private final Set taken;
    private final s90 onSubmit;
    private final Function0 onDismiss;
    private final lx0 domainState;
    private final lx0 errorState;
    private final lx0 ipState;
    private final lx0 cidrState;
    private final lx0 nameState;
    private final byte kind;

    public ro1(String normalised, Function1 t, boolean isCidr, Set taken, s90 onSubmit, Function0 onDismiss, lx0 domainState, lx0 errorState, lx0 ipState, lx0 cidrState, lx0 nameState, byte kind) {
        this.normalised = normalised;
        this.t = t;
        this.isCidr = isCidr;
        this.taken = taken;
        this.onSubmit = onSubmit;
        this.onDismiss = onDismiss;
        this.domainState = domainState;
        this.errorState = errorState;
        this.ipState = ipState;
        this.cidrState = cidrState;
        this.nameState = nameState;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return SplitListScreensKt.submitFromCidrField(normalised, t, isCidr, taken, onSubmit, onDismiss, domainState, errorState, ipState, cidrState, nameState);
        }
        return SplitListScreensKt.submitFromCreateButton(normalised, t, isCidr, taken, onSubmit, onDismiss, domainState, errorState, ipState, cidrState, nameState);
    }
}
