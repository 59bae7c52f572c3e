/*
 * Ignores kind; invoke always renders FitWidth with the stored arguments.
 */
package unnamed;

import app.evbelia.ui.screens.ReferralScreensKt;

import kotlin.jvm.functions.Function2;

/** The app's merged lambda class FitWidthRestartLambda, by variant: 0 is FitWidth's restart block. */
public final class FitWidthRestartLambda implements Callback2 {
    private final Function2 content;
    private final int changed;

    public FitWidthRestartLambda(Function2 content, int changed, byte kind) {
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return ReferralScreensKt.renderFitWidth(content, changed, (Composer) composer, (Integer) flags);
    }
}
