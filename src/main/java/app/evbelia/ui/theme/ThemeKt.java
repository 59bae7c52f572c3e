/*
 * Builds the app's UI theme. The static block assembles shapes from UnifyRadius and a colour
 * scheme from UnifyColors, and TypeKt supplies the typography. UnifyTheme provides NoIndication
 * and a density scaled by uiScale, then hands content, wrapped in a ContentLambda via kf.E, to
 * qi.b. themeContent passes the colour scheme, shapes and typography with the content to au0.b.
 * themeWrapper re-enters UnifyTheme, and the two public wrap methods are entry points onto these
 * private methods.
 */
package app.evbelia.ui.theme;

import unnamed.ContentLambda;
import unnamed.ThemeScopeBlock;
import kotlin.Unit;
import unnamed.au0;
import unnamed.bo;
import unnamed.e20;
import unnamed.go0;
import unnamed.hz1;
import unnamed.iw;
import unnamed.jk;
import unnamed.ka0;
import unnamed.kf;
import unnamed.kk;
import unnamed.lw;
import unnamed.mn;
import unnamed.nk;
import unnamed.oe1;
import unnamed.ok;
import unnamed.pa1;
import unnamed.qi;
import unnamed.ql1;
import unnamed.r00;
import unnamed.r91;
import unnamed.s90;
import unnamed.t30;
import unnamed.u22;
import unnamed.uf0;

public final class ThemeKt {
    private static final ql1 UnifyShapes;
    private static final nk UnifyColorScheme;
    private static final boolean pureWhiteIsNotOurWhite;
    /**
     * uiScale uses its own literals 1.12f and 380.0f, not these fields, so editing only these
     * fields leaves the scale unchanged.
     */
    private static final float PHONE_READING_BOOST = 1.12f;
    private static final float WINDOWS_CONTENT_WIDTH_DP = 380.0f;
    private static final UnifyColors colors;

    /**
     * Forwards to themeWrapper; always returns Unit.INSTANCE.
     */
    public static Unit wrapUnifyTheme(s90 content, int changed, mn snapshot, int scopeChanged) {
        return themeWrapper(content, changed, snapshot, scopeChanged);
    }

    public static Unit wrapUnifyThemeContent(s90 content, mn snapshot, int changed) {
        return themeContent(content, snapshot, changed);
    }

    public static final UnifyColors getColors() {
        return colors;
    }

    // Scales the UI by the window width in dp relative to the design width, clamped to a sane range.
    private static final float uiScale(mn snapshot, int changed) {
        ka0 nodeOwner = (ka0) snapshot;
        // a() returns a long; shifting right by 32 keeps its upper half, which is taken as the
        // window width before dividing by density to get dp.
        int windowWidth = (int) (((go0) (u22) nodeOwner.j(bo.u)).a() >> 32);
        float density = ((iw) nodeOwner.j(bo.h)).b();
        float contentWidthDp = 380.0f;
        // For 1080 wide at density 2.75: 392.7 dp, divided by 380 gives 1.034, times 1.12 gives
        // about 1.158, inside the bounds. For 720 at 3.0 the result of 0.707 rises to 0.95, and
        // for 2560 at 2.0 the result of 3.77 drops to 1.45.
        return e20.k((float) windowWidth / density / contentWidthDp * 1.12f, 0.95f, 1.45f);
    }

    private static final Unit themeContent(s90 content, mn snapshot, int changed) {
        // Only (changed & 3) == 2 makes this false. For example, 2 gives false, while 0 or 3 give
        // true. When R returns false, U() runs instead of the body.
        boolean shouldCompose = (changed & 3) != 2;
        ka0 nodeOwner = (ka0) snapshot;
        if (nodeOwner.R(changed & 1, shouldCompose)) {
            nk colorScheme = UnifyColorScheme;
            au0.b(colorScheme, UnifyShapes, TypeKt.getUnifyTypography(), content, nodeOwner, 54);
        } else {
            nodeOwner.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit themeWrapper(s90 content, int changed, mn snapshot, int scopeChanged) {
        // ORs 1 into changed before passing it through t30.Y. scopeChanged is not read.
        ThemeKt.UnifyTheme(content, snapshot, t30.Y(changed | 1));
        return Unit.INSTANCE;
    }

    public static final void UnifyTheme(s90 content, mn snapshot, int changed) {
        ka0 nodeOwner = (ka0) snapshot;
        nodeOwner.a0(-716445195);
        // If changed has neither bit of mask 6 set, h(content) chooses 4 or 2 to OR in, so 0
        // becomes 4 or 2. A changed of 4 skips h and stays 4.
        int dirty = (changed & 6) == 0 ? (nodeOwner.h(content) ? 4 : 2) | changed : changed;
        if (nodeOwner.R(dirty & 1, (dirty & 3) != 2)) {
            r91[] providedValues = new r91[2];
            r00 densityLocal = bo.h;
            iw density = (iw) nodeOwner.j(densityLocal);
            float uiScale = uiScale(nodeOwner, 0);
            // content is laid out with a density scaled to the window width
            float scaledDensity = density.b() * uiScale;
            float fontScale = density.m();
            lw scaled = new lw(scaledDensity, fontScale);
            // Slot 1 provides the scaled lw under bo.h, the same local the original density was
            // read from.
            providedValues[0] = uf0.a.a(NoIndication.INSTANCE);
            providedValues[1] = densityLocal.a(scaled);
            qi.b(providedValues, kf.E(-750334283, new ContentLambda(content, (byte) 1), nodeOwner), nodeOwner, 48);
        } else {
            nodeOwner.U();
        }
        // The ThemeScopeBlock keeps the same content and the original changed flags with the
        // scope. It is stored only when t() returns a scope.
        pa1 scope = nodeOwner.t();
        if (scope != null) {
            scope.d = new ThemeScopeBlock(content, changed, (byte) 1);
        }
    }

    static {
        UnifyRadius unifyRadius = UnifyRadius.INSTANCE;
        // ql1 gets five shapes in the order Sm, Sm, Default, Lg, Xl, so the first two slots share
        // radius 8.
        UnifyShapes = new ql1(oe1.a(unifyRadius.getSm_D9Ej5fM()), oe1.a(unifyRadius.getSm_D9Ej5fM()), oe1.a(unifyRadius.getDefault_D9Ej5fM()), oe1.a(unifyRadius.getLg_D9Ej5fM()), oe1.a(unifyRadius.getXl_D9Ej5fM()));
        UnifyColors unifyColors = UnifyColors.INSTANCE;
        long blue = unifyColors.getBlue_0d7_KjU();
        long white = unifyColors.getWhite_0d7_KjU();
        long blueBg = unifyColors.getBlueBg_0d7_KjU();
        long white2 = unifyColors.getWhite_0d7_KjU();
        long green = unifyColors.getGreen_0d7_KjU();
        long bgBase = unifyColors.getBgBase_0d7_KjU();
        long greenBg = unifyColors.getGreenBg_0d7_KjU();
        long white3 = unifyColors.getWhite_0d7_KjU();
        long bgBase2 = unifyColors.getBgBase_0d7_KjU();
        long white4 = unifyColors.getWhite_0d7_KjU();
        long bgSurface = unifyColors.getBgSurface_0d7_KjU();
        long white5 = unifyColors.getWhite_0d7_KjU();
        long bgElevated = unifyColors.getBgElevated_0d7_KjU();
        long light = unifyColors.getLight_0d7_KjU();
        long bgBase3 = unifyColors.getBgBase_0d7_KjU();
        long bgInset = unifyColors.getBgInset_0d7_KjU();
        long bgSurface2 = unifyColors.getBgSurface_0d7_KjU();
        long bgElevated2 = unifyColors.getBgElevated_0d7_KjU();
        long bgActive = unifyColors.getBgActive_0d7_KjU();
        long red = unifyColors.getRed_0d7_KjU();
        long white6 = unifyColors.getWhite_0d7_KjU();
        long redBg = unifyColors.getRedBg_0d7_KjU();
        long white7 = unifyColors.getWhite_0d7_KjU();
        long borderCard = unifyColors.getBorderCard_0d7_KjU();
        long borderCard2 = unifyColors.getBorderCard_0d7_KjU();
        long bgOverlay = unifyColors.getBgOverlay_0d7_KjU();
        r00 compositionLocal = ok.a;
        // slots without an own colour keep the library defaults
        UnifyColorScheme = new nk(blue, white, blueBg, white2, kk.b, green, bgBase, greenBg, white3, kk.q, kk.g, kk.r, kk.h, bgBase2, white4, bgSurface, white5, bgElevated, light, blue, kk.c, kk.a, red, white6, redBg, white7, borderCard, borderCard2, bgOverlay, kk.o, kk.p, bgSurface2, bgElevated2, bgActive, bgInset, bgBase3, kk.k, kk.l, kk.d, kk.m, kk.n, kk.e, kk.f, kk.s, kk.t, kk.i, kk.j);
        // pureWhiteIsNotOurWhite reads colors, so the next line has to stay after this assignment
        // or it would read null.
        colors = unifyColors;
        pureWhiteIsNotOurWhite = !hz1.a(colors.getWhite_0d7_KjU(), jk.c);
    }
}
