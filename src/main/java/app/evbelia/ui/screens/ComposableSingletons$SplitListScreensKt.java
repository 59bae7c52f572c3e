/*
 * Supplies one shared content lambda that emits a full-width layout node with a spinner inside,
 * for a list scope. The static block builds that lambda once, from SpinnerLambda tag 4 wrapped in
 * nm under key 770034775. The getter returns that same instance every time. When the lambda is
 * called, the bridge method forwards to splitSpinnerContent, which reads the change bits and then
 * either emits the node or skips it.
 */
package app.evbelia.ui.screens;

import app.evbelia.ui.components.SpinnerKt;

import kotlin.Unit;
import unnamed.cv0;
import unnamed.fn;
import unnamed.fv0;
import unnamed.g51;
import unnamed.im0;
import unnamed.iu0;
import unnamed.ka0;
import unnamed.mn;
import unnamed.n10;
import unnamed.nm;
import unnamed.ny1;
import unnamed.SpinnerLambda;
import kotlin.jvm.functions.Function3;
import unnamed.tf;
import unnamed.x2;

public final class ComposableSingletons$SplitListScreensKt {

    public static final ComposableSingletons$SplitListScreensKt INSTANCE = new ComposableSingletons$SplitListScreensKt();

    private static Function3 splitSpinnerLambda;

    static {
        SpinnerLambda spinnerLambda1 = new SpinnerLambda((byte) 4);
        splitSpinnerLambda = new nm(770034775, false, spinnerLambda1);
    }

    public static Unit splitSpinnerLambda$lambda$0(im0 splitSpinnerScope, mn snapshot, int i) {
        return splitSpinnerContent(splitSpinnerScope, snapshot, i);
    }

    private static final Unit splitSpinnerContent(im0 splitSpinnerScope, mn snapshot, int i) {
        // Calling getClass dereferences the scope, so a null scope throws a NullPointerException
        // before anything is emitted.
        splitSpinnerScope.getClass();
        // This goes ahead unless the masked bits read exactly 16: i = 16 gives false, while i = 17
        // gives true.
        boolean changed = (i & 17) != 16;
        int changedFlags = i & 1;
        ka0 node = (ka0) snapshot;
        // Composes only when needed, otherwise skips the group
        if (node.R(changedFlags, changed)) {
            // Unlike the box version, the full-width layout here is wrapped once more with 0.0f
            // and 16.0f before it is measured.
            fv0 layout = ny1.P(ny1.A(cv0.a, 1.0f), 0.0f, 16.0f, 1);
            iu0 alignment = tf.c(x2.k, false);
            int hashCode = Long.hashCode(node.T);
            g51 localMap = node.l();
            fv0 layoutWithSize = ny1.J(node, layout);
            fn.c_2.getClass();
            // Emits a layout node that holds the spinner
            node.c0();
            if (node.S) {
                node.k();
            } else {
                node.m0();
            }
            n10.N(node, x2.E, alignment);
            n10.N(node, x2.D, localMap);
            Integer integer = hashCode;
            n10.N(node, x2.F, integer);
            n10.J(node);
            n10.N(node, x2.C, layoutWithSize);
            // The last argument 5 sets bits 0 and 2, so the first and third arguments count as
            // unset, while the 20.0f in second place is passed for real.
            SpinnerKt.UnifySpinner_9IZ8Weo(null, 20.0f, 0L, node, 48, 5);
            node.p(true);
        } else {
            node.U();
        }
        return Unit.INSTANCE;
    }

    public final Function3 getLambda$770034775$app() {
        return splitSpinnerLambda;
    }
}
