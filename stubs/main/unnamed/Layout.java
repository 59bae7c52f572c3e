package unnamed;

/**
 * Stand-in for Compose's Modifier under the name `Layout`; the one object behind every Modifier
 * name is an {@link fv0}, which wraps the runtime's modifier.
 */
public interface Layout {
    /** then */
    Layout then(Layout other);
}
