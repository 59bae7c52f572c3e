package unnamed;

import java.util.concurrent.TimeUnit;

/** Stand-in for okhttp3.OkHttpClient.Builder under its R8 name; wraps the real one. */
public final class g01 {

    final okhttp3.OkHttpClient.Builder real;

    public g01() {
        this(new okhttp3.OkHttpClient.Builder());
    }

    g01(okhttp3.OkHttpClient.Builder real) {
        this.real = real;
    }

    /** callTimeout: the whole call's budget. */
    public g01 a(long timeout, TimeUnit unit) {
        real.callTimeout(timeout, unit);
        return this;
    }
}
