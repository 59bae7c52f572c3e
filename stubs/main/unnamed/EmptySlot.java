package unnamed;

/** Stand-in for the type of Composer.Empty under the name `EmptySlot` (an EmptyMarker is one). */
public interface EmptySlot {
}
