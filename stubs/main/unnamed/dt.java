package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class dt, by variant as the split lists use it: a custom domain's removal asked. */
public final class dt implements Function0 {
    private final String domain;
    private final Function1 onRemoveCustom;
    private final lx0 removeTargetState;

    public dt(String domain, Function1 onRemoveCustom, lx0 removeTargetState) {
        this.domain = domain;
        this.onRemoveCustom = onRemoveCustom;
        this.removeTargetState = removeTargetState;
    }

    @Override
    public Object invoke() {
        return SplitListScreensKt.confirmRemoveCustomDomain(onRemoveCustom, domain, removeTargetState);
    }
}
