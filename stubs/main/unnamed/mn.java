package unnamed;

/**
 * Stand-in for Compose's Composer under its `unnamed` name. The one object behind it is always a
 * {@link ka0}, which wraps the runtime's composer.
 */
public interface mn {
}
