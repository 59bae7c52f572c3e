package unnamed;

/** Stand-in for a group of snapshot observers kept in sync: a its lock, b its keys. */
public class iw0 {
    public final Object a = new Object();
    public final fx0 b = new fx0();
}
