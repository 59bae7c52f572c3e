package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for okhttp3.Response under its R8 name, read by field: {@code u} is isSuccessful,
 * {@code i} the code, {@code l} the body, whose {@code g()} is string(). Closing closes the real response.
 */
public final class dd1 implements Closeable {

    public final boolean u;
    public final int i;
    public final Body l;
    private final okhttp3.Response real;

    dd1(okhttp3.Response real) {
        this.real = real;
        this.u = real.isSuccessful();
        this.i = real.code();
        this.l = real.body() == null ? null : new Body(real.body());
    }

    @Override
    public void close() {
        real.close();
    }

    /** The response body; {@code g()} reads it as text. */
    public static final class Body {
        private final okhttp3.ResponseBody real;

        Body(okhttp3.ResponseBody real) {
            this.real = real;
        }

        public String g() throws IOException {
            return real.string();
        }
    }
}
