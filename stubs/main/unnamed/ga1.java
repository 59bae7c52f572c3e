package unnamed;

import java.io.IOException;

/** Stand-in for okhttp3.internal.connection.RealCall under its R8 name; hands on to OkHttp. */
public final class ga1 {

    private final okhttp3.Call real;

    public ga1(h01 client, rc1 request) {
        this.real = client.real.newCall(request.real);
    }

    /** execute. */
    public dd1 e() throws IOException {
        return new dd1(real.execute());
    }
}
