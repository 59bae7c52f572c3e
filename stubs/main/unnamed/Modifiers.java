package unnamed;

/** Stand-in for Compose's Modifier helpers as the route code names them, on the modifier stand-in. */
public final class Modifiers {
    /** Modifier, the empty modifier. */
    public static final fv0 EMPTY = cv0.a;

    private Modifiers() {
    }

    /** The modifier with its composed parts made for this composer. */
    public static fv0 materialize(NodeOwner owner, fv0 modifier) {
        return fv0.wrap(androidx.compose.ui.ComposedModifierKt.materializeModifier(owner.real, modifier.real));
    }
}
