package unnamed;

import app.evbelia.ui.screens.ReferralScreensKt;

/** The app's merged lambda class MiniMetricRestartLambda, by variant: 0 is MiniMetric's restart block. */
public final class MiniMetricRestartLambda implements Callback2 {
    private final String label;
    private final String value;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;

    /**
     * The kind argument is ignored here, so every instance runs MiniMetric's restart block,
     * whatever variant it is given.
     */
    public MiniMetricRestartLambda(String label, String value, Modifier modifier, int changed, int defaults, byte kind) {
        this.label = label;
        this.value = value;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return ReferralScreensKt.restartMiniMetric(label, value, modifier, changed, defaults, (Composer) composer, (Integer) flags);
    }
}
