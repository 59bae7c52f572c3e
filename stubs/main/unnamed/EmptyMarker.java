package unnamed;

/** Stand-in for the type of Composer.Empty, the empty slot marker ({@link ln#a} is the one). */
public interface EmptyMarker extends EmptySlot {
}
