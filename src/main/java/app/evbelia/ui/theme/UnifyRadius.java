/*
 * Holds the corner radii 8, 12, 16 and 16 as floats, plus a map from CSS-style names to the same
 * numbers as Integers. ThemeKt builds its shapes from the getters.
 */
package app.evbelia.ui.theme;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class UnifyRadius {
    public static final int $stable = 0;
    public static final UnifyRadius INSTANCE = new UnifyRadius();
    private static final float Sm = 8.0f;
    private static final float Default = 12.0f;
    private static final float Lg = 16.0f;
    private static final float Xl = 16.0f;
    /**
     * Values are Integers rather than the float fields. lg and xl both give 16, and an unlisted
     * name returns null.
     */
    private static final Map<String, Integer> byCssName = MapsKt.mapOf(new Pair[]{new Pair("sm", 8), new Pair("", 12), new Pair("lg", 16), new Pair("xl", 16)});

    private UnifyRadius() {
    }

    public final float getSm_D9Ej5fM() {
        return Sm;
    }

    public final float getDefault_D9Ej5fM() {
        return Default;
    }

    public final float getLg_D9Ej5fM() {
        return Lg;
    }

    public final float getXl_D9Ej5fM() {
        return Xl;
    }

    public final Map<String, Integer> getByCssName() {
        return byCssName;
    }
}
