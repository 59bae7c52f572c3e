/*
 * Keeps FlagPlate's arguments so the composition can run renderFlagPlate again with a fresh
 * composer and changed value; with one entry point it needs no type byte.
 */
package unnamed;

import app.evbelia.ui.components.FlagIconKt;
import app.evbelia.ui.components.FlagSize;

/** Restart block (composer, changed) of FlagPlate. */
public final class FlagPlateRecomposer implements Callback2 {
    private final boolean demo;
    private final Layout modifier;
    private final FlagSize size;
    /**
     * The first call's flag ints, passed back as they were so the re-run sees the same defaulted
     * arguments.
     */
    private final int changed;
    private final int defaults;

    public FlagPlateRecomposer(boolean demo, Layout modifier, FlagSize size, int changed, int defaults) {
        this.demo = demo;
        this.modifier = modifier;
        this.size = size;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        return FlagIconKt.renderFlagPlate(demo, modifier, size, changed, defaults, (Snapshot) composer, (Integer) force);
    }
}
