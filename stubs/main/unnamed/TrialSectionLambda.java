package unnamed;

import app.evbelia.data.AccountRepository;
import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class TrialSectionLambda, by variant: 1 is the subscription screen's trial section (a ColumnScope block). */
public final class TrialSectionLambda implements Function3 {
    private final Function1 t;
    private final AccountRepository.Trial trial;
    private final long trafficUsed;

    public TrialSectionLambda(Function1 t, AccountRepository.Trial trial, long trafficUsed, byte kind) {
        this.t = t;
        this.trial = trial;
        this.trafficUsed = trafficUsed;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return ReferralScreensKt.renderTrialDetails(t, trial, trafficUsed, (ColumnScope) scope, (Composer) composer, (Integer) changed);
    }
}
