/*
 * Supplies two shared lambdas that each draw a flag plate. The two differ only in the boolean they
 * pass, true for one and false for the other, so callers choose between them by which getter they
 * call. Both are built once in the static block from IconLambda tags 7 and 8 wrapped in nm. The
 * getter for key -1355031307 writes the minus sign as an underscore, because a Java method name
 * cannot contain it.
 */
package app.evbelia.ui.screens;

import app.evbelia.ui.components.FlagIconKt;

import kotlin.Unit;
import unnamed.IconLambda;
import unnamed.ka0;
import unnamed.mn;
import unnamed.nm;
import unnamed.s90;

public final class ComposableSingletons$ServerListScreenKt {

    public static final ComposableSingletons$ServerListScreenKt INSTANCE = new ComposableSingletons$ServerListScreenKt();

    private static s90 selectedFlagLambda;
    private static s90 unselectedFlagLambda;

    static {
        IconLambda iconLambda1 = new IconLambda((byte) 7);
        selectedFlagLambda = new nm(1485491724, false, iconLambda1);
        IconLambda iconLambda2 = new IconLambda((byte) 8);
        unselectedFlagLambda = new nm(-1355031307, false, iconLambda2);
    }

    public static Unit selectedFlagLambda$lambda$0(mn snapshot, int i) {
        return selectedFlagContent(snapshot, i);
    }

    public static Unit unselectedFlagLambda$lambda$0(mn snapshot, int i) {
        return unselectedFlagContent(snapshot, i);
    }

    private static final Unit selectedFlagContent(mn snapshot, int i) {
        // This goes ahead unless the low two bits equal exactly 2: i = 2 skips, while i = 3 or i =
        // 1 draws.
        boolean changed = (i & 3) != 2;
        int changedFlags = i & 1;
        ka0 node = (ka0) snapshot;
        if (node.R(changedFlags, changed)) {
            // Both content methods pass the same 6 and 6 after the node, so this true is all that
            // sets them apart.
            FlagIconKt.FlagPlate(true, null, null, node, 6, 6);
        } else {
            node.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit unselectedFlagContent(mn snapshot, int i) {
        boolean changed = (i & 3) != 2;
        int changedFlags = i & 1;
        ka0 node = (ka0) snapshot;
        if (node.R(changedFlags, changed)) {
            FlagIconKt.FlagPlate(false, null, null, node, 6, 6);
        } else {
            node.U();
        }
        return Unit.INSTANCE;
    }

    public final s90 getLambda$_1355031307$app() {
        return unselectedFlagLambda;
    }

    public final s90 getLambda$1485491724$app() {
        return selectedFlagLambda;
    }
}
