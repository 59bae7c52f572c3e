package unnamed;

/** Stand-in for kotlin.Pair as used for a host and its port: two values, read by field. */
public final class HostPort {

    public final Object host;

    public final Object port;

    public HostPort(Object host, Object port) {
        this.host = host;
        this.port = port;
    }
}
