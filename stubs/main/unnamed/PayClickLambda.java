package unnamed;

import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class PayClickLambda, by variant: 4 is the subscription screen's pay click. */
public final class PayClickLambda implements Function0 {
    private final Function1 onOpenUrl;
    private final Function1 onPayCrypto;
    private final MutableState payMethodState;
    private final MutableState planState;

    public PayClickLambda(Function1 onOpenUrl, Function1 onPayCrypto, MutableState payMethodState, MutableState planState, byte kind) {
        this.onOpenUrl = onOpenUrl;
        this.onPayCrypto = onPayCrypto;
        this.payMethodState = payMethodState;
        this.planState = planState;
    }

    @Override
    public Object invoke() {
        return ReferralScreensKt.handlePayClick(onOpenUrl, onPayCrypto, payMethodState, planState);
    }
}
