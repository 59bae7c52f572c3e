package unnamed;

import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

/**
 * Stand-in for okhttp3.OkHttpClient.Builder under its R8 name, wrapping the real builder:
 * {@code a} is the call timeout, {@code b} the socket factory, the field {@code l} the resolver
 * and {@code C} the route database (dropped when the resolver changes; the real builder does that
 * itself).
 */
public final class g01 {

    private final okhttp3.OkHttpClient.Builder real;
    public iy l;
    public Object C;

    public g01() {
        this(new okhttp3.OkHttpClient.Builder(), iy.a);
    }

    g01(okhttp3.OkHttpClient.Builder real, iy dns) {
        this.real = real;
        this.l = dns;
    }

    public g01 a(long timeout, TimeUnit unit) {
        real.callTimeout(timeout, unit);
        return this;
    }

    public g01 b(SocketFactory factory) {
        real.socketFactory(factory);
        return this;
    }

    okhttp3.OkHttpClient.Builder build() {
        return real.dns(l);
    }
}
