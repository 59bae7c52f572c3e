package unnamed;

import app.evbelia.data.OkHttpFaviconHttp;
import kotlin.jvm.functions.Function0;

/** Stand-in for the app's merged lambda class whose variant 5 is OkHttpFaviconHttp's `by lazy` client. */
public final class ClientInitializer implements Function0<Object> {

    public ClientInitializer(byte variant) {
        if (variant != 5) throw new IllegalArgumentException("unknown variant " + variant);
    }

    @Override
    public Object invoke() {
        return OkHttpFaviconHttp.createClient();
    }
}
