/*
 * Holds the fixed palette as longs produced by gu.e, with one getter per value and a map from
 * CSS-style names to the same values wrapped in jk. ThemeKt reads the getters to build its colour
 * scheme. getByCssName serves lookups by names such as bg-base or yellow-bg.
 */
package app.evbelia.ui.theme;

import java.util.Map;

import unnamed.gu;
import unnamed.jk;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class UnifyColors {
    public static final int $stable = 0;
    public static final UnifyColors INSTANCE = new UnifyColors();
    /**
     * byCssName refers to these fields by simple name, and Java rejects such forward references,
     * so the map has to stay declared after all of them.
     */
    private static final long BgBase = gu.e(4278979596L);
    private static final long BgInset = gu.e(4279374354L);
    private static final long BgSurface = gu.e(4279900698L);
    private static final long BgElevated = gu.e(4280558628L);
    private static final long BgActive = gu.e(4282006074L);
    private static final long BorderCard = gu.e(4281216558L);
    /**
     * Card has the same value as BorderCard, so the keys card and border-card map to equal jk
     * values.
     */
    private static final long Card = gu.e(4281216558L);
    private static final long BgOverlay = gu.e(3087007744L);
    private static final long White = gu.e(4294243572L);
    private static final long Light = gu.e(4288322202L);
    private static final long Blue = gu.e(4278211327L);
    /**
     * ThemeKt's colour scheme does not take BlueHover, GreenDeep, GreenHover, RedLight, Yellow,
     * Orange, GreenBtn, YellowBg or Card. These reach callers only through their getters and the
     * map.
     */
    private static final long BlueHover = gu.e(4281562623L);
    private static final long Green = gu.e(4278638240L);
    private static final long GreenDeep = gu.e(4278559610L);
    private static final long GreenHover = gu.e(4281841045L);
    private static final long Red = gu.e(4294916956L);
    private static final long RedLight = gu.e(4294926973L);
    private static final long Yellow = gu.e(4294955366L);
    private static final long Orange = gu.e(4294937666L);
    private static final long GreenBg = gu.e(4278920222L);
    private static final long GreenBtn = gu.e(4279382058L);
    private static final long RedBg = gu.e(4280881686L);
    private static final long BlueBg = gu.e(4279113776L);
    private static final long YellowBg = gu.e(4280688657L);
    /**
     * Holds 24 entries, one per field, under lowercase hyphenated keys. mapOf keeps this order
     * when iterated, and a name not listed gets null from get.
     */
    private static final Map<String, jk> byCssName = MapsKt.mapOf(new Pair[]{new Pair("bg-base", new jk(BgBase)), new Pair("bg-inset", new jk(BgInset)), new Pair("bg-surface", new jk(BgSurface)), new Pair("bg-elevated", new jk(BgElevated)), new Pair("bg-active", new jk(BgActive)), new Pair("border-card", new jk(BorderCard)), new Pair("card", new jk(Card)), new Pair("bg-overlay", new jk(BgOverlay)), new Pair("white", new jk(White)), new Pair("light", new jk(Light)), new Pair("blue", new jk(Blue)), new Pair("blue-hover", new jk(BlueHover)), new Pair("green", new jk(Green)), new Pair("green-deep", new jk(GreenDeep)), new Pair("green-hover", new jk(GreenHover)), new Pair("red", new jk(Red)), new Pair("red-light", new jk(RedLight)), new Pair("yellow", new jk(Yellow)), new Pair("orange", new jk(Orange)), new Pair("green-bg", new jk(GreenBg)), new Pair("green-btn", new jk(GreenBtn)), new Pair("red-bg", new jk(RedBg)), new Pair("blue-bg", new jk(BlueBg)), new Pair("yellow-bg", new jk(YellowBg))});

    /**
     * With the constructor private, INSTANCE is the only object. The getters are instance methods
     * over static fields, so callers go through INSTANCE.
     */
    private UnifyColors() {
    }

    public final long getBgBase_0d7_KjU() {
        return BgBase;
    }

    public final long getBgInset_0d7_KjU() {
        return BgInset;
    }

    public final long getBgSurface_0d7_KjU() {
        return BgSurface;
    }

    public final long getBgElevated_0d7_KjU() {
        return BgElevated;
    }

    public final long getBgActive_0d7_KjU() {
        return BgActive;
    }

    public final long getBorderCard_0d7_KjU() {
        return BorderCard;
    }

    public final long getCard_0d7_KjU() {
        return Card;
    }

    public final long getBgOverlay_0d7_KjU() {
        return BgOverlay;
    }

    public final long getWhite_0d7_KjU() {
        return White;
    }

    public final long getLight_0d7_KjU() {
        return Light;
    }

    public final long getBlue_0d7_KjU() {
        return Blue;
    }

    public final long getBlueHover_0d7_KjU() {
        return BlueHover;
    }

    public final long getGreen_0d7_KjU() {
        return Green;
    }

    public final long getGreenDeep_0d7_KjU() {
        return GreenDeep;
    }

    public final long getGreenHover_0d7_KjU() {
        return GreenHover;
    }

    public final long getRed_0d7_KjU() {
        return Red;
    }

    public final long getRedLight_0d7_KjU() {
        return RedLight;
    }

    public final long getYellow_0d7_KjU() {
        return Yellow;
    }

    public final long getOrange_0d7_KjU() {
        return Orange;
    }

    public final long getGreenBg_0d7_KjU() {
        return GreenBg;
    }

    public final long getGreenBtn_0d7_KjU() {
        return GreenBtn;
    }

    public final long getRedBg_0d7_KjU() {
        return RedBg;
    }

    public final long getBlueBg_0d7_KjU() {
        return BlueBg;
    }

    public final long getYellowBg_0d7_KjU() {
        return YellowBg;
    }

    /**
     * Returns the same map on each call. A lookup yields a jk, not the raw long the getters
     * return.
     */
    public final Map<String, jk> getByCssName() {
        return byCssName;
    }
}
