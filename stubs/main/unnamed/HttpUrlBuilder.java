package unnamed;

/** Stand-in for okhttp3.HttpUrl.Builder's parse and build; hands on to OkHttp. */
public final class HttpUrlBuilder {

    private okhttp3.HttpUrl parsed;

    /** Parses input, against base when there is one; throws IllegalArgumentException when it is no URL. */
    public HttpUrlBuilder parse(HttpUrl base, String input) {
        parsed = base == null ? okhttp3.HttpUrl.get(input) : base.real.resolve(input);
        if (parsed == null) throw new IllegalArgumentException("not a URL: " + input);
        return this;
    }

    public HttpUrl build() {
        return new HttpUrl(parsed);
    }
}
