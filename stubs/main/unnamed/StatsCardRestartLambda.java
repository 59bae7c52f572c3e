package unnamed;

import app.evbelia.ui.screens.ReferralScreensKt;

/** The app's merged lambda class StatsCardRestartLambda, by variant: StatsCard's restart block. */
public final class StatsCardRestartLambda implements Callback2 {
    private final Modifier modifier;
    private final Function3 content;
    private final int changed;
    private final int defaults;

    public StatsCardRestartLambda(Modifier modifier, Function3 content, int changed, int defaults) {
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return ReferralScreensKt.restartStatsCard(modifier, content, changed, defaults, (Composer) composer, (Integer) flags);
    }
}
