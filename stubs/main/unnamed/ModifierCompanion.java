package unnamed;

/** Stand-in for Modifier.Companion under the name `ModifierCompanion`: INSTANCE is the empty modifier. */
public final class ModifierCompanion {
    public static final Modifier INSTANCE = cv0.a;

    private ModifierCompanion() {
    }
}
