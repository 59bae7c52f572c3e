package unnamed;

/**
 * Stand-in for okhttp3.OkHttpClient under its R8 name (it is one): made from a builder
 * ({@link g01}) or from a real client; {@code a()} is newBuilder.
 */
public class h01 extends okhttp3.OkHttpClient {

    public h01(g01 builder) {
        super(builder.build());
    }

    public h01(okhttp3.OkHttpClient client) {
        super(client.newBuilder());
    }

    /** newBuilder: a builder that starts from this client's settings and resolver. */
    public g01 a() {
        okhttp3.Dns dns = dns();
        return new g01(newBuilder(), dns instanceof iy ? (iy) dns : dns::lookup);
    }
}
