package unnamed;

/** Stand-in for okhttp3.HttpUrl, read by field as R8 left it; wraps the real one. */
public final class HttpUrl {

    final okhttp3.HttpUrl real;
    public final String scheme;
    public final String host;

    HttpUrl(okhttp3.HttpUrl real) {
        this.real = real;
        this.scheme = real.scheme();
        this.host = real.host();
    }

    /** The link resolved against this URL, or null when it is not a well-formed http(s) URL. */
    public HttpUrl resolve(String link) {
        okhttp3.HttpUrl resolved = real.resolve(link);
        return resolved == null ? null : new HttpUrl(resolved);
    }

    public String encodedPath() {
        return real.encodedPath();
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
