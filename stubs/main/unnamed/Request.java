package unnamed;

/** Stand-in for okhttp3.Request made from its builder; wraps the real one. */
public final class Request {

    final okhttp3.Request real;

    public Request(RequestBuilder builder) {
        this.real = new okhttp3.Request.Builder().url(builder.url.real).headers(builder.headers.build()).build();
    }
}
