package unnamed;

import app.evbelia.data.AccountRepository;
import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class TrialStatusLambda, by variant: 0 is the trial status pill's content. */
public final class TrialStatusLambda implements Callback2 {
    private final AccountRepository.Trial trial;
    private final Function1 t;

    public TrialStatusLambda(AccountRepository.Trial trial, Function1 t, byte kind) {
        this.trial = trial;
        this.t = t;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return ReferralScreensKt.renderTrialStatus(trial, t, (Composer) composer, (Integer) changed);
    }
}
