package unnamed;

import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function0;

/** The app's merged lambda class NoArgLambda, by variant: 12 and 13 are the subscription screen's card and SBP payment clicks, which do nothing. */
public final class NoArgLambda implements Function0 {
    private final byte kind;

    public NoArgLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 12 ? ReferralScreensKt.noOpAction() : ReferralScreensKt.noOpSecondAction();
    }
}
