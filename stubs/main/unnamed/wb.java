package unnamed;

/** Stand-in for the runtime's Applier, which EmptyLayoutPolicy's operation does not touch. */
public class wb {
}
