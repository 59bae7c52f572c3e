package unnamed;

import app.evbelia.ui.components.UnifyHeaderKt;

/** The app's merged lambda class sz1: the restart block of the header's menu bars. */
public final class sz1 implements s90 {
    private final float size;
    private final int changed;
    private final long tint;

    public sz1(float size, int changed, long tint) {
        this.size = size;
        this.changed = changed;
        this.tint = tint;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return UnifyHeaderKt.crispBarsRecompose(size, tint, changed, (mn) composer, (Integer) flags);
    }
}
