package unnamed;

import okio.BufferedSource;

/** Stand-in for okhttp3.ResponseBody; wraps the real one. */
public final class ResponseBody {

    private final okhttp3.ResponseBody real;

    ResponseBody(okhttp3.ResponseBody real) {
        this.real = real;
    }

    public long contentLength() {
        return real.contentLength();
    }

    public BufferedSource source() {
        return real.source();
    }
}
