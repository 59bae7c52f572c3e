package unnamed;

/** Stand-in for Compose's State under its readable name: a value that readers observe. */
public interface State {
    Object getValue();
}
