package unnamed;

/** Stand-in for a scope's key (ZeroArgTask's cases 2 and 7). */
public class Key {
    public Object key;
}
