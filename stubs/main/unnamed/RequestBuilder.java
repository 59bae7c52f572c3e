package unnamed;

/** Stand-in for okhttp3.Request.Builder, its URL set by field as R8 left it. */
public final class RequestBuilder {

    public HttpUrl url;
    final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();

    public RequestBuilder header(String name, String value) {
        headers.set(name, value);
        return this;
    }
}
