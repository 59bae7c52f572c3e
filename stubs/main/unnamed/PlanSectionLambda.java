package unnamed;

import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class PlanSectionLambda, by variant: the subscription screen's plan and payment section (a ColumnScope block). */
public final class PlanSectionLambda implements Function3 {
    private final Function1 t;
    private final Function1 onOpenUrl;
    private final Function1 onPayCrypto;
    private final MutableState payMethodState;
    private final MutableState planState;

    public PlanSectionLambda(Function1 t, Function1 onOpenUrl, Function1 onPayCrypto, MutableState payMethodState, MutableState planState) {
        this.t = t;
        this.onOpenUrl = onOpenUrl;
        this.onPayCrypto = onPayCrypto;
        this.payMethodState = payMethodState;
        this.planState = planState;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return ReferralScreensKt.renderPaymentSection(t, onOpenUrl, onPayCrypto, payMethodState, planState, (ColumnScope) scope, (Composer) composer, (Integer) changed);
    }
}
