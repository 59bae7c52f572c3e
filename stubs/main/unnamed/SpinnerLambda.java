package unnamed;

import app.evbelia.ui.screens.ComposableSingletons$SplitListScreensKt;
import app.evbelia.ui.screens.SplitListScreensKt;

import java.util.List;

/** The app's merged lambda class SpinnerLambda, by variant as the split lists use it: 4 is the split apps list's loading item. */
public final class SpinnerLambda implements t90 {

    public SpinnerLambda(byte kind) {
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return ComposableSingletons$SplitListScreensKt.splitSpinnerLambda$lambda$0((im0) scope, (mn) composer, (Integer) changed);
    }
}
