package unnamed;

import java.io.Closeable;

/** Stand-in for okhttp3.Response under its R8 name, read by field (u isSuccessful, i code, l body); wraps the real one. */
public final class dd1 implements Closeable {

    private final okhttp3.Response real;
    public final boolean u;
    public final int i;
    public final ResponseBody l;

    dd1(okhttp3.Response real) {
        this.real = real;
        this.u = real.isSuccessful();
        this.i = real.code();
        this.l = real.body() == null ? null : new ResponseBody(real.body());
    }

    @Override
    public void close() {
        real.close();
    }
}
