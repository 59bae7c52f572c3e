package unnamed;

/** Stand-in for okhttp3.Request under its R8 name: built from its builder ({@link qc1}); holds the real request. */
public final class rc1 {

    final okhttp3.Request real;

    public rc1(qc1 builder) {
        this.real = builder.real.build();
    }
}
