package unnamed;

/** Stand-in for Compose's Path under the name `Path`: the PathBuilder that Paths.create makes is one. */
public interface Path {
}
