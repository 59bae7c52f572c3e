package unnamed;

import app.evbelia.data.ReferralRepository;
import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class ShareClickLambda, by variant: 25 is the invite card's share click, which hands the referral link on. */
public final class ShareClickLambda implements Function0 {
    private final Function1 onShare;
    private final ReferralRepository.State state;

    public ShareClickLambda(Function1 onShare, ReferralRepository.State state, byte kind) {
        this.onShare = onShare;
        this.state = state;
    }

    @Override
    public Object invoke() {
        return ReferralScreensKt.copyReferralLink(onShare, state);
    }
}
