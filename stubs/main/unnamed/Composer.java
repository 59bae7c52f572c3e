package unnamed;

/** Stand-in for Compose's Composer under the name `Composer`; the object behind it is a {@link ka0}. */
public interface Composer {
}
