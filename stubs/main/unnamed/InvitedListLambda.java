package unnamed;

import app.evbelia.data.ReferralRepository;
import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class InvitedListLambda, by variant: 4 is the referral screen's invited list (a ColumnScope block). */
public final class InvitedListLambda implements Function3 {
    private final ReferralRepository.State state;
    private final Function1 t;

    public InvitedListLambda(ReferralRepository.State state, Function1 t, byte kind) {
        this.state = state;
        this.t = t;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return ReferralScreensKt.renderInvitedList(state, t, (ColumnScope) scope, (Composer) composer, (Integer) changed);
    }
}
