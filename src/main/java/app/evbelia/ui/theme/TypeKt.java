/*
 * Defines an Inter font family from one variable font resource at weights 400, 500, 600 and 700.
 * It also builds text styles from UnifyTextSize with a line height 1.5 times the font size. style
 * combines a size and a weight with Inter, that line height and TrimmedLineHeight. The static
 * block lays the resulting styles into cz1, which ThemeKt reads through getUnifyTypography.
 * Tabular sets only the font family.
 */
package app.evbelia.ui.theme;

import app.evbelia.R;

import java.util.Arrays;
import java.util.Objects;

import unnamed.aq0;
import unnamed.cz1;
import unnamed.dq0;
import unnamed.ew1;
import unnamed.hw1;
import unnamed.l10;
import unnamed.o70;
import unnamed.q70;
import unnamed.q80;
import unnamed.r80;
import unnamed.s80;
import unnamed.t80;
import unnamed.tg0;
import unnamed.u80;
import unnamed.v70;
import unnamed.zc1;

public final class TypeKt {
    public static final float WEB_LINE_HEIGHT = 1.5f;
    /**
     * Inter's field initializer runs before the static block, so style can read Inter there.
     */
    private static final q70 Inter = new v70(Objects.requireNonNull(Arrays.asList(TypeKt.interWeight(400), TypeKt.interWeight(500), TypeKt.interWeight(600), TypeKt.interWeight(700))));
    private static final cz1 UnifyTypography;
    private static final ew1 Tabular;
    private static final dq0 TrimmedLineHeight;

    public static final q70 getInter() {
        return Inter;
    }

    public static final cz1 getUnifyTypography() {
        return UnifyTypography;
    }

    public static final ew1 getTabular() {
        return Tabular;
    }

    private static final o70 interWeight(int weight) {
        // Weights 1 through 1000 pass. For example, 0 or 1001 go to tg0.a with the message.
        boolean inRange = 1 <= weight && weight < 1001;
        if (!inRange) {
            String message = "'wght' value must be in [1, 1000]. Actual: " + weight;
            tg0.a(message);
        }
        // Each font gets two axes: s80 built from the weight, and opsz fixed at 14. A u80 of the
        // same weight goes with them, all on R.font.inter_variable.
        q80[] variationAxisArray = new q80[]{new s80(weight), new r80("opsz", 14.0f)};
        t80 variationSettings = new t80(variationAxisArray);
        u80 fontWeight = new u80(weight);
        return new zc1(R.font.inter_variable, fontWeight, variationSettings);
    }

    private static final ew1 style(long fontSize, u80 fontWeight) {
        q70 fontFamily = Inter;
        l10.e(fontSize);
        // The mask keeps bits 32 to 39 of fontSize beside the scaled number. If hw1.c yields 15,
        // the line height becomes 22.5; for 56 it becomes 84.
        long lineHeight = l10.A(hw1.c(fontSize) * 1.5f, 0xFF00000000L & fontSize);
        dq0 lineHeightStyle = TrimmedLineHeight;
        return new ew1(0L, fontSize, fontWeight, fontFamily, 0L, 0, lineHeight, null, lineHeightStyle, 15597529);
    }

    static {
        // This is assigned before any style call because style reads it; assigned later, the
        // styles would carry null.
        TrimmedLineHeight = new dq0(aq0.b, 0, 0);
        Tabular = new ew1(0L, 0L, null, Inter, 0L, 0, 0L, null, null, 16777119);
        UnifyTextSize size = UnifyTextSize.INSTANCE;
        u80 bold = u80.i;
        u80 semiBold = u80.h;
        u80 medium = u80.g;
        ew1 xl3Bold = TypeKt.style(size.getXl3_XSAIIZE(), bold);
        ew1 xl2Bold = TypeKt.style(size.getXl2_XSAIIZE(), bold);
        ew1 xlBold = TypeKt.style(size.getXl_XSAIIZE(), bold);
        // The Alt styles repeat the size and weight of an earlier style as separate objects, each
        // filling its own slot.
        ew1 xlBoldAlt = TypeKt.style(size.getXl_XSAIIZE(), bold);
        ew1 lgBold = TypeKt.style(size.getLg_XSAIIZE(), bold);
        ew1 lgSemiBold = TypeKt.style(size.getLg_XSAIIZE(), semiBold);
        ew1 lgSemiBoldAlt = TypeKt.style(size.getLg_XSAIIZE(), semiBold);
        ew1 baseSemiBold = TypeKt.style(size.getBase_XSAIIZE(), semiBold);
        ew1 smSemiBold = TypeKt.style(size.getSm_XSAIIZE(), semiBold);
        ew1 baseMedium = TypeKt.style(size.getBase_XSAIIZE(), medium);
        ew1 smMedium = TypeKt.style(size.getSm_XSAIIZE(), medium);
        ew1 xsMedium = TypeKt.style(size.getXs_XSAIIZE(), medium);
        ew1 smSemiBoldAlt = TypeKt.style(size.getSm_XSAIIZE(), semiBold);
        ew1 xsSemiBold = TypeKt.style(size.getXs_XSAIIZE(), semiBold);
        ew1 xsMediumAlt = TypeKt.style(size.getXs_XSAIIZE(), medium);
        // the same fifteen styles fill the remaining slots a second time
        UnifyTypography = new cz1(xl3Bold, xl2Bold, xlBold, xlBoldAlt, lgBold, lgSemiBold, lgSemiBoldAlt, baseSemiBold, smSemiBold, baseMedium, smMedium, xsMedium, smSemiBoldAlt, xsSemiBold, xsMediumAlt, xl3Bold, xl2Bold, xlBold, xlBoldAlt, lgBold, lgSemiBold, lgSemiBoldAlt, baseSemiBold, smSemiBold, baseMedium, smMedium, xsMedium, smSemiBoldAlt, xsSemiBold, xsMediumAlt);
    }
}
