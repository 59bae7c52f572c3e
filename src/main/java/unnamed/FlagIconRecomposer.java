/*
 * Lets the composition run FlagIcon again with a fresh composer and changed value by keeping the
 * arguments of the first call. The type byte picks the entry point: 0 calls showFlagIcon, and any
 * other value calls restartFlagIcon.
 */
package unnamed;

import app.evbelia.ui.components.FlagIconKt;
import app.evbelia.ui.components.FlagSize;

/** Restart block (composer, changed) of FlagIcon: 0 after the text fallback, 1 after the flag. */
public final class FlagIconRecomposer implements Callback2 {
    private final String code;
    private final Layout modifier;
    private final FlagSize size;
    /**
     * changed and defaults are the first call's flag ints, handed back unchanged so the re-run
     * treats the same arguments as defaulted.
     */
    private final int changed;
    private final int defaults;
    private final byte type;

    public FlagIconRecomposer(String code, Layout modifier, FlagSize size, int changed, int defaults, byte type) {
        this.code = code;
        this.modifier = modifier;
        this.size = size;
        this.changed = changed;
        this.defaults = defaults;
        this.type = type;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        if (type == 0) {
            return FlagIconKt.showFlagIcon(code, modifier, size, changed, defaults, (Snapshot) composer, (Integer) force);
        }
        return FlagIconKt.restartFlagIcon(code, modifier, size, changed, defaults, (Snapshot) composer, (Integer) force);
    }
}
