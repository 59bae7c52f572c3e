package unnamed;

/** Stand-in for the context of ZeroArgTask's case 2: the scope whose key the items bind to. */
public class ItemContext {
    public Key scope;
}
