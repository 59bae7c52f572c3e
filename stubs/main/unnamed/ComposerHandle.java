package unnamed;

/** Stand-in for Composer under the name `ComposerHandle`: the composer stand-in (a ComposerState) is one. */
public interface ComposerHandle {
}
