package unnamed;

import java.io.Closeable;

/** Stand-in for okhttp3.Response, read by field as R8 left it; wraps the real one. */
public final class Response implements Closeable {

    private final okhttp3.Response real;
    public final int code;
    public final Headers headers;
    public final ResponseBody body;

    Response(okhttp3.Response real) {
        this.real = real;
        this.code = real.code();
        this.headers = new Headers(real.headers());
        this.body = new ResponseBody(real.body());
    }

    @Override
    public void close() {
        real.close();
    }
}
