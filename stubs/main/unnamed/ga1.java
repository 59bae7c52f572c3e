package unnamed;

import java.io.IOException;

/**
 * Stand-in for okhttp3's RealCall under its R8 name: a call of a client for a request;
 * {@code c} is cancel, {@code d} enqueue, {@code e} execute. Hands on to the real call.
 */
public final class ga1 implements rh {

    private final okhttp3.Call real;

    public ga1(h01 client, rc1 request) {
        this.real = client.newCall(request.real);
    }

    public void c() {
        real.cancel();
    }

    public void d(vh callback) {
        real.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(ga1.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                callback.onResponse(ga1.this, new dd1(response));
            }
        });
    }

    public dd1 e() throws IOException {
        return new dd1(real.execute());
    }
}
