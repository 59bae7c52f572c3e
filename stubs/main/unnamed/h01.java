package unnamed;

/** Stand-in for okhttp3.OkHttpClient under its R8 name, made from its builder {@link g01}; wraps the real one. */
public final class h01 {

    final okhttp3.OkHttpClient real;

    public h01(g01 builder) {
        this.real = builder.real.build();
    }
}
