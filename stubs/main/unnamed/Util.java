package unnamed;

import java.util.concurrent.TimeUnit;

/** Stand-in for okhttp3.internal.Util's duration check; hands on to OkHttp. */
public final class Util {

    private Util() {
    }

    public static int durationMillis(long duration, TimeUnit unit) {
        return okhttp3.internal.Util.checkDuration("timeout", duration, unit);
    }
}
