package unnamed;

import app.evbelia.ui.screens.ReferralScreensKt;

/** The app's merged lambda class SaveBadgeRestartLambda, by variant: 0 is SaveBadge's restart block. */
public final class SaveBadgeRestartLambda implements Callback2 {
    private final String text;
    private final int changed;

    public SaveBadgeRestartLambda(String text, int changed, byte kind) {
        this.text = text;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return ReferralScreensKt.renderSaveBadge(text, changed, (Composer) composer, (Integer) flags);
    }
}
