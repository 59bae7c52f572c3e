package unnamed;

/** Stand-in for ComposeNodeLifecycleCallback (a node's reuse and release). */
public interface um {
}
