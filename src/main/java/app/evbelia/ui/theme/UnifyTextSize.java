/*
 * Holds seven text sizes: 11, 13, 15, 18, 24, 36 and 56. Each is turned once by l10.p into the
 * long that TypeKt's style takes as its font size, and a map gives the raw numbers by CSS-style
 * name.
 */
package app.evbelia.ui.theme;

import java.util.Map;

import unnamed.l10;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class UnifyTextSize {
    public static final int $stable = 0;
    public static final UnifyTextSize INSTANCE = new UnifyTextSize();
    /**
     * The sizes rise with their names, from Xs at 11 to Xl3 at 56. TypeKt pairs each with a bold,
     * semi-bold or medium weight.
     */
    private static final long Xs = l10.p(11);
    private static final long Sm = l10.p(13);
    private static final long Base = l10.p(15);
    private static final long Lg = l10.p(18);
    private static final long Xl = l10.p(24);
    private static final long Xl2 = l10.p(36);
    private static final long Xl3 = l10.p(56);
    /**
     * Keys 2xl and 3xl correspond to fields Xl2 and Xl3. Values are plain Integers, so xl gives 24
     * rather than the l10.p long.
     */
    private static final Map<String, Integer> byCssName = MapsKt.mapOf(new Pair[]{new Pair("xs", 11), new Pair("sm", 13), new Pair("base", 15), new Pair("lg", 18), new Pair("xl", 24), new Pair("2xl", 36), new Pair("3xl", 56)});

    private UnifyTextSize() {
    }

    public final long getXs_XSAIIZE() {
        return Xs;
    }

    public final long getSm_XSAIIZE() {
        return Sm;
    }

    public final long getBase_XSAIIZE() {
        return Base;
    }

    public final long getLg_XSAIIZE() {
        return Lg;
    }

    public final long getXl_XSAIIZE() {
        return Xl;
    }

    public final long getXl2_XSAIIZE() {
        return Xl2;
    }

    public final long getXl3_XSAIIZE() {
        return Xl3;
    }

    public final Map<String, Integer> getByCssName() {
        return byCssName;
    }
}
