/*
 * Ignores kind; invoke renders InvitedRow with the stored invited, t and changed.
 */
package unnamed;

import app.evbelia.data.ReferralRepository;
import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class InvitedRowRestartLambda, by variant: 8 is InvitedRow's restart block. */
public final class InvitedRowRestartLambda implements Callback2 {
    private final int changed;
    private final ReferralRepository.Invited invited;
    private final Function1 t;

    public InvitedRowRestartLambda(byte kind, int changed, ReferralRepository.Invited invited, Function1 t) {
        this.changed = changed;
        this.invited = invited;
        this.t = t;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return ReferralScreensKt.renderInvitedRow(invited, t, changed, (Composer) composer, (Integer) flags);
    }
}
