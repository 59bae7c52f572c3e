package unnamed;

/** Stand-in for Modifier.Companion under the name `LayoutCompanion`: INSTANCE is the empty modifier. */
public final class LayoutCompanion {
    public static final Layout INSTANCE = cv0.a;

    private LayoutCompanion() {
    }
}
