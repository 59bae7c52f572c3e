package unnamed;

/** Stand-in for Compose's Composer under the name `CompositionHandle`; the object behind it is a ka0. */
public interface CompositionHandle extends mn {
}
