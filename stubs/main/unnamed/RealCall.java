package unnamed;

import java.io.IOException;

/** Stand-in for okhttp3.internal.connection.RealCall; hands on to OkHttp. */
public final class RealCall {

    private final okhttp3.Call real;

    public RealCall(OkHttpClient client, Request request) {
        this.real = client.real.newCall(request.real);
    }

    public Response execute() throws IOException {
        return new Response(real.execute());
    }
}
