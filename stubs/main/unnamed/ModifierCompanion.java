package unnamed;

/**
 * Stand-in for Modifier.Companion under the name `ModifierCompanion`: INSTANCE is the empty
 * modifier, and a modifier itself (ReferralScreensKt holds it under this type).
 */
public final class ModifierCompanion extends Modifier {
    public static final ModifierCompanion INSTANCE = new ModifierCompanion();

    private ModifierCompanion() {
        super(androidx.compose.ui.Modifier.Companion);
    }
}
