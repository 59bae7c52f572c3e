package unnamed;

import androidx.compose.ui.Modifier;

/**
 * Stand-in for Compose's Modifier under its `unnamed` name, and the one object behind every
 * Modifier name ({@link Layout} and the others): it wraps the runtime's modifier.
 */
public class fv0 implements Layout, UiModifier, ModifierSpec {
    public final Modifier real;

    fv0(Modifier real) {
        this.real = real;
    }

    /** The stand-in for a modifier that the runtime hands in. */
    public static fv0 wrap(Modifier modifier) {
        return modifier == Modifier.Companion ? cv0.a : new unnamed.Modifier(modifier);
    }

    /** The runtime's modifier behind a stand-in one (null stays null). */
    public static Modifier real(Object modifier) {
        return modifier == null ? null : ((fv0) modifier).real;
    }

    /** then */
    public fv0 c(fv0 other) {
        return wrap(real.then(other.real));
    }

    /** then, under its readable name */
    @Override
    public fv0 then(Layout other) {
        return c((fv0) other);
    }
}
