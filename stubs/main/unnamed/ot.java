package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class ot, by variant as the split lists use it: 2 is a custom domain's removal. */
public final class ot implements Function0 {
    private final Function1 onRemoveCustom;
    private final String domain;

    public ot(byte kind, Function1 onRemoveCustom, String domain) {
        this.onRemoveCustom = onRemoveCustom;
        this.domain = domain;
    }

    @Override
    public Object invoke() {
        return SplitListScreensKt.removeCustomDomain(onRemoveCustom, domain);
    }
}
