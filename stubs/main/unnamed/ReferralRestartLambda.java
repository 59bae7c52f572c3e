package unnamed;

import app.evbelia.data.ReferralRepository;
import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class ReferralRestartLambda, by variant: 2 is ReferralScreen's restart block. */
public final class ReferralRestartLambda implements Callback2 {
    private final ReferralRepository.State state;
    private final Function1 onShare;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;

    public ReferralRestartLambda(ReferralRepository.State state, Function1 onShare, Modifier modifier, int changed, int defaults, byte kind) {
        this.state = state;
        this.onShare = onShare;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return ReferralScreensKt.renderReferralScreen(state, onShare, modifier, changed, defaults, (Composer) composer, (Integer) flags);
    }
}
