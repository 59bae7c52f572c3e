package unnamed;

/** Stand-in for a StateObject as the Recomposer filters changes: f whether it was read in the given kind of scope. */
public interface tp1 {
    boolean f(int kind);
}
