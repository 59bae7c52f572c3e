package unnamed;

/** Stand-in for okhttp3.OkHttpClient.Builder, set by field as R8 left it. */
public final class OkHttpClientBuilder {

    public int connectTimeoutMillis = 10_000;
    public int readTimeoutMillis = 10_000;
    public int writeTimeoutMillis = 10_000;
    public boolean followRedirects = true;
    public boolean followSslRedirects = true;
}
