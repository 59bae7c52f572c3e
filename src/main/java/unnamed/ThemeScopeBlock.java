package unnamed;

import app.evbelia.ui.theme.ThemeKt;

/**
 * Restart block (composer, changed) of a composable, chosen by type: 1 re-enters UnifyTheme with
 * its content and the changed flags it first had.
 */
public final class ThemeScopeBlock implements s90 {
    public final Object captured;
    public final int changed;
    public final byte type;

    public ThemeScopeBlock(Object captured, int changed, byte type) {
        this.captured = captured;
        this.changed = changed;
        this.type = type;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (type) {
            case 1:
                return ThemeKt.wrapUnifyTheme((s90) captured, changed, (mn) p1, (Integer) p2);
            default:
                throw new IllegalStateException("no restart block of type " + type);
        }
    }
}
