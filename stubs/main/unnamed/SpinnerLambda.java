package unnamed;

import kotlin.jvm.functions.Function3;

import app.evbelia.ui.screens.ComposableSingletons$ReferralScreensKt;
import app.evbelia.ui.screens.ComposableSingletons$SplitListScreensKt;

/**
 * The app's merged lambda class SpinnerLambda, by variant: 3 is the subscription screen's link text
 * (a BoxScope block), 4 the split apps list's loading item.
 */
public final class SpinnerLambda implements Function3 {
    private final byte kind;

    public SpinnerLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        switch (kind) {
            case 4:
                return ComposableSingletons$SplitListScreensKt.splitSpinnerLambda$lambda$0((im0) scope, (mn) composer, (Integer) changed);
            default:
                return ComposableSingletons$ReferralScreensKt.appLinkLambda$lambda$0((xk) scope, (mn) composer, (Integer) changed);
        }
    }
}
