package unnamed;

/** Stand-in for okhttp3.Headers; wraps the real one. */
public final class Headers {

    private final okhttp3.Headers real;

    Headers(okhttp3.Headers real) {
        this.real = real;
    }

    public String get(String name) {
        return real.get(name);
    }
}
