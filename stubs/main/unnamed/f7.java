package unnamed;

/** Stand-in for Compose's AndroidPath under its `unnamed` name (it is a {@link PathBuilder}). */
public final class f7 extends PathBuilder {
}
