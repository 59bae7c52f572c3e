package unnamed;

/** Stand-in for kotlin.Lazy: a value made on first use. */
public interface Lazy extends kotlin.Lazy<Object> {
}
