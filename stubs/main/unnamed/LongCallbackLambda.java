package unnamed;

import app.evbelia.data.LiveConnection;
import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class LongCallbackLambda, by variant: 2 hands the id of the connection opened in the stats screen's list on to its onSelectConnection. */
public final class LongCallbackLambda implements Function1 {
    private final Function1 callback;

    public LongCallbackLambda(Function1 callback, byte kind) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object value) {
        return ReferralScreensKt.notifyWithLong(callback, ((LiveConnection) value).getId());
    }
}
