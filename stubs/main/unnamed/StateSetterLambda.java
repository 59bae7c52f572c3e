package unnamed;

import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function0;

/** The app's merged lambda class StateSetterLambda, by variant: the subscription screen's option clicks: 9 and 10 choose the monthly and yearly plan, 11 and 12 the crypto and Stars payment. */
public final class StateSetterLambda implements Function0 {
    private final MutableState state;
    private final byte kind;

    public StateSetterLambda(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 9:
                return ReferralScreensKt.selectMonthlyPlan(state);
            case 10:
                return ReferralScreensKt.selectYearlyPlan(state);
            case 11:
                return ReferralScreensKt.selectCryptoMethod(state);
            default:
                return ReferralScreensKt.selectStarsMethod(state);
        }
    }
}
