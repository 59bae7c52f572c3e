package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class vo1, by variant as the split lists use it: the domain group form. */
public final class vo1 implements s90 {
    private final String normalised;
    private final Function1 t;
    private final boolean isCidr;
    private final Set taken;
    private final s90 onSubmit;
    private final Function0 onDismiss;
    private final lx0 nameState;
    private final lx0 domainState;
    private final lx0 ipState;
    private final lx0 cidrState;
    private final lx0 errorState;

    public vo1(String normalised, Function1 t, boolean isCidr, Set taken, s90 onSubmit, Function0 onDismiss, lx0 nameState, lx0 domainState, lx0 ipState, lx0 cidrState, lx0 errorState) {
        this.normalised = normalised;
        this.t = t;
        this.isCidr = isCidr;
        this.taken = taken;
        this.onSubmit = onSubmit;
        this.onDismiss = onDismiss;
        this.nameState = nameState;
        this.domainState = domainState;
        this.ipState = ipState;
        this.cidrState = cidrState;
        this.errorState = errorState;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return SplitListScreensKt.domainGroupForm(t, normalised, isCidr, taken, onSubmit, onDismiss, nameState, domainState, ipState, cidrState, errorState, (mn) composer, (Integer) changed);
    }
}
