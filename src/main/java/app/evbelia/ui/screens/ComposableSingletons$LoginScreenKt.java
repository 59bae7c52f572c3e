/*
 * Supplies two shared icon lambdas. One draws the glyph from getGoogleGlyph at 18.0f and the other
 * the glyph from getTelegramGlyph at 16.0f. Each is built once in the static block from an
 * IconLambda tag wrapped in nm with its own key. Each is returned by a getter whose name carries
 * that key. The public bridge methods forward to private content methods, which test the change
 * bits and then either draw the icon or skip.
 */
package app.evbelia.ui.screens;

import app.evbelia.ui.icons.UnifyIcons;

import kotlin.Unit;
import unnamed.cv0;
import unnamed.e20;
import unnamed.IconLambda;
import unnamed.ka0;
import unnamed.mn;
import unnamed.nm;
import unnamed.ny1;
import unnamed.s90;

public final class ComposableSingletons$LoginScreenKt {

    public static final ComposableSingletons$LoginScreenKt INSTANCE = new ComposableSingletons$LoginScreenKt();

    private static s90 googleLambda;
    private static s90 telegramLambda;

    static {
        IconLambda iconLambda1 = new IconLambda((byte) 4);
        googleLambda = new nm(666310207, false, iconLambda1);
        IconLambda iconLambda2 = new IconLambda((byte) 5);
        telegramLambda = new nm(898539240, false, iconLambda2);
    }

    public static Unit telegramLambda$lambda$0(mn snapshot, int i) {
        return telegramIconContent(snapshot, i);
    }

    public static Unit googleLambda$lambda$0(mn snapshot, int i) {
        return googleIconContent(snapshot, i);
    }

    private static final Unit googleIconContent(mn snapshot, int i) {
        // Only the low two bits are tested: i = 2 gives false and skips, while i = 3 or i = 1
        // draws.
        boolean changed = (i & 3) != 2;
        int changedFlags = i & 1;
        ka0 node = (ka0) snapshot;
        if (node.R(changedFlags, changed)) {
            // The two content methods differ only in the glyph getter and the size, 18.0f here and
            // 16.0f below.
            e20.a(UnifyIcons.INSTANCE.getGoogleGlyph(), ny1.W(cv0.a, 18.0f), node);
        } else {
            node.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit telegramIconContent(mn snapshot, int i) {
        boolean changed = (i & 3) != 2;
        int changedFlags = i & 1;
        ka0 node = (ka0) snapshot;
        if (node.R(changedFlags, changed)) {
            e20.a(UnifyIcons.INSTANCE.getTelegramGlyph(), ny1.W(cv0.a, 16.0f), node);
        } else {
            node.U();
        }
        return Unit.INSTANCE;
    }

    public final s90 getLambda$666310207$app() {
        return googleLambda;
    }

    public final s90 getLambda$898539240$app() {
        return telegramLambda;
    }
}
