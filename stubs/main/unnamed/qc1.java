package unnamed;

/** Stand-in for okhttp3.Request.Builder under its R8 name; wraps the real one. */
public final class qc1 {

    final okhttp3.Request.Builder real = new okhttp3.Request.Builder();

    /** url(String). */
    public qc1 c(String url) {
        real.url(url);
        return this;
    }
}
