package unnamed;

import app.evbelia.data.AccountRepository;
import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class SubscriptionRestartLambda, by variant: SubscriptionScreen's restart block. */
public final class SubscriptionRestartLambda implements Callback2 {
    private final AccountRepository.Trial trial;
    private final long trafficUsed;
    private final Function1 onOpenUrl;
    private final Function1 onPayCrypto;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;

    public SubscriptionRestartLambda(AccountRepository.Trial trial, long trafficUsed, Function1 onOpenUrl, Function1 onPayCrypto, Modifier modifier, int changed, int defaults) {
        this.trial = trial;
        this.trafficUsed = trafficUsed;
        this.onOpenUrl = onOpenUrl;
        this.onPayCrypto = onPayCrypto;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return ReferralScreensKt.renderSubscriptionScreen(trial, trafficUsed, onOpenUrl, onPayCrypto, modifier, changed, defaults, (Composer) composer, (Integer) flags);
    }
}
