/*
 * Supplies one shared lambda that writes a fixed line of text across the full width of its box, in
 * the light theme color at size 13. The static block builds it from SpinnerLambda tag 3 wrapped in
 * nm, and getLambda$1338382064$app returns that single instance.
 */
package app.evbelia.ui.screens;

import app.evbelia.ui.theme.UnifyColors;

import kotlin.Unit;
import unnamed.cv0;
import unnamed.iv1;
import unnamed.ka0;
import unnamed.l10;
import unnamed.mn;
import unnamed.nm;
import unnamed.ny1;
import unnamed.SpinnerLambda;
import unnamed.rs1;
import kotlin.jvm.functions.Function3;
import unnamed.xk;

public final class ComposableSingletons$ReferralScreensKt {

    public static final ComposableSingletons$ReferralScreensKt INSTANCE = new ComposableSingletons$ReferralScreensKt();

    private static Function3 appLinkLambda;

    static {
        SpinnerLambda textLambda1 = new SpinnerLambda((byte) 3);
        appLinkLambda = new nm(1338382064, false, textLambda1);
    }

    public static Unit appLinkLambda$lambda$0(xk boxScope, mn snapshot, int i) {
        return appLinkContent(boxScope, snapshot, i);
    }

    private static final Unit appLinkContent(xk boxScope, mn snapshot, int i) {
        boxScope.getClass();
        // This goes ahead unless the masked bits read exactly 16, so i = 16 skips and i = 17
        // draws.
        boolean changed = (i & 17) != 16;
        int changedFlags = i & 1;
        ka0 node = (ka0) snapshot;
        if (node.R(changedFlags, changed)) {
            long lightColor = UnifyColors.INSTANCE.getLight_0d7_KjU();
            long fontSize = l10.p(13);
            // The text is a literal, so the shown line changes only when this code does.
            iv1.b("service-home.example", ny1.A(cv0.a, 1.0f), lightColor, fontSize, null, 0L, null, new rs1(3), 0L, 0, false, 0, 0, null, node, 24630, 0, 261096);
        } else {
            node.U();
        }
        return Unit.INSTANCE;
    }

    public final Function3 getLambda$1338382064$app() {
        return appLinkLambda;
    }
}
