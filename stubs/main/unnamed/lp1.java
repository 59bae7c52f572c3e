package unnamed;

/** Stand-in for Compose's State: a value that readers observe. */
public interface lp1<T> {
    T getValue();
}
