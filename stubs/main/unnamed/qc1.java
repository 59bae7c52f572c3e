package unnamed;

/** Stand-in for okhttp3.Request.Builder under its R8 name: {@code c} is url, {@code a} addHeader. */
public final class qc1 {

    final okhttp3.Request.Builder real = new okhttp3.Request.Builder();

    public qc1 c(String url) {
        real.url(url);
        return this;
    }

    public qc1 a(String name, String value) {
        real.addHeader(name, value);
        return this;
    }
}
