/*
 * Multiplies a 4-unit step: of_u2uoSUM(3) gives 12.0, 0 gives 0, and a negative count gives a
 * negative value.
 */
package app.evbelia.ui.theme;

public final class UnifySpacing {
    public static final int $stable = 0;
    public static final UnifySpacing INSTANCE = new UnifySpacing();
    private static final float Base = 4.0f;

    private UnifySpacing() {
    }

    public final float getBase_D9Ej5fM() {
        return Base;
    }

    public final float of_u2uoSUM(int steps) {
        return this.Base * (float)steps;
    }
}
