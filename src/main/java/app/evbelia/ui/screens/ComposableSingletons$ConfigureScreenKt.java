/*
 * Supplies one shared content lambda that fills its box with a full-width layout node holding a
 * spinner. The static block builds that lambda once, from SpinnerLambda tag 1 wrapped in nm under
 * key 670644811. getLambda$670644811$app hands every caller that same instance. When the lambda is
 * called, it goes through the public bridge method to configureSpinnerContent, which reads the
 * change bits and then either emits the node or skips it.
 */
package app.evbelia.ui.screens;

import app.evbelia.ui.components.SpinnerKt;

import kotlin.Unit;
import unnamed.cv0;
import unnamed.fn;
import unnamed.fv0;
import unnamed.g51;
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
import unnamed.xk;

public final class ComposableSingletons$ConfigureScreenKt {

    public static final ComposableSingletons$ConfigureScreenKt INSTANCE = new ComposableSingletons$ConfigureScreenKt();

    /**
     * This is assigned only in the static block, so every call to the getter returns the same
     * object.
     */
    private static Function3 configureSpinnerLambda;

    static {
        SpinnerLambda spinnerLambda1 = new SpinnerLambda((byte) 1);
        configureSpinnerLambda = new nm(670644811, false, spinnerLambda1);
    }

    public static Unit configureSpinnerLambda$lambda$0(xk boxScope, mn snapshot, int i) {
        return configureSpinnerContent(boxScope, snapshot, i);
    }

    private static final Unit configureSpinnerContent(xk boxScope, mn snapshot, int i) {
        // Calling getClass dereferences the scope, so a null scope fails here with a
        // NullPointerException before anything is emitted.
        boxScope.getClass();
        // This goes ahead unless the masked bits read exactly 16: i = 16 gives false, while i = 17
        // or i = 0 gives true.
        boolean changed = (i & 17) != 16;
        int changedFlags = i & 1;
        ka0 node = (ka0) snapshot;
        // Composes only when needed, otherwise skips the group
        if (node.R(changedFlags, changed)) {
            fv0 layout = ny1.A(cv0.a, 1.0f);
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
            // The last argument 7 sets bits 0, 1 and 2, marking the first three arguments as
            // unset, so null, 0.0f and 0L are not used as given.
            SpinnerKt.UnifySpinner_9IZ8Weo(null, 0.0f, 0L, node, 0, 7);
            node.p(true);
        } else {
            node.U();
        }
        return Unit.INSTANCE;
    }

    public final Function3 getLambda$670644811$app() {
        return configureSpinnerLambda;
    }
}
