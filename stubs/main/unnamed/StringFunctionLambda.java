package unnamed;

import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class StringFunctionLambda, by variant: 24 is the stats screen's default host formatter, which gives the host as it is. */
public final class StringFunctionLambda implements Function1 {

    public StringFunctionLambda(byte kind) {
    }

    @Override
    public Object invoke(Object value) {
        return ReferralScreensKt.passThroughString((String) value);
    }
}
