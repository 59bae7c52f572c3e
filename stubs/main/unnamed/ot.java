package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;

import java.util.List;

/** The app's merged lambda class ot, by variant as the split lists use it: 2 is a custom domain's removal. */
public final class ot implements d90 {
    private final o90 onRemoveCustom;
    private final String domain;

    public ot(byte kind, o90 onRemoveCustom, String domain) {
        this.onRemoveCustom = onRemoveCustom;
        this.domain = domain;
    }

    @Override
    public Object invoke() {
        return SplitListScreensKt.removeCustomDomain(onRemoveCustom, domain);
    }
}
