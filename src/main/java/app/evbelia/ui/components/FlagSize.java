/*
 * Holds the two flag sizes, each with a width, height, corner radius and icon glyph size. Both
 * keep a 3:2 shape that matches the 24 by 16 flag viewport, and FlagIcon and FlagPlate read them
 * through the getters, falling back to MD when no size is given.
 */
package app.evbelia.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FlagSize {
    MD(24.0f, 16.0f, 3.0f, 12.0f),
    SM(18.0f, 12.0f, 2.0f, 10.0f);

    private final float glyph;
    private final float height;
    private final float radius;
    private final float width;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * The arguments are in the order width, height, radius, glyph, so SM is 18 wide, 12 high, with
     * radius 2 and glyph 10.
     */
    FlagSize(float width, float height, float radius, float glyph) {
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.glyph = glyph;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final float getGlyph_D9Ej5fM() {
        return this.glyph;
    }

    public final float getHeight_D9Ej5fM() {
        return this.height;
    }

    public final float getRadius_D9Ej5fM() {
        return this.radius;
    }

    public final float getWidth_D9Ej5fM() {
        return this.width;
    }
}
