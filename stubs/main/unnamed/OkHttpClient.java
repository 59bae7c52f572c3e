package unnamed;

import java.util.concurrent.TimeUnit;

/** Stand-in for okhttp3.OkHttpClient made from its builder; wraps the real one. */
public final class OkHttpClient {

    final okhttp3.OkHttpClient real;

    public OkHttpClient(OkHttpClientBuilder builder) {
        // Copies only timeouts and redirect flags; OkHttp copies all builder settings.
        this.real = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeoutMillis, TimeUnit.MILLISECONDS)
                .followRedirects(builder.followRedirects)
                .followSslRedirects(builder.followSslRedirects)
                .build();
    }
}
