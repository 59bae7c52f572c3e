package unnamed;

/** Stand-in for WindowInfo; {@link go0} is the one that the code reads. */
public interface u22 {
}
