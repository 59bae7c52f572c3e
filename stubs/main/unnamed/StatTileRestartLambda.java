package unnamed;

import app.evbelia.ui.screens.ReferralScreensKt;

/** The app's merged lambda class StatTileRestartLambda, by variant: StatTile's restart block. */
public final class StatTileRestartLambda implements Callback2 {
    private final String label;
    private final String value;
    private final Modifier modifier;
    private final String unit;
    private final int changed;
    private final int defaults;

    public StatTileRestartLambda(String label, String value, Modifier modifier, String unit, int changed, int defaults) {
        this.label = label;
        this.value = value;
        this.modifier = modifier;
        this.unit = unit;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return ReferralScreensKt.renderStatTile(label, value, modifier, unit, changed, defaults, (Composer) composer, (Integer) flags);
    }
}
