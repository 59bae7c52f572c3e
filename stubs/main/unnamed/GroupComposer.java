package unnamed;

/** Stand-in for Compose's Composer under the name `GroupComposer`; the object behind it is a {@link ka0}. */
public interface GroupComposer {
}
