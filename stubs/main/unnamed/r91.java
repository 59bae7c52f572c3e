package unnamed;

import androidx.compose.runtime.ProvidedValue;

/** Stand-in for ProvidedValue: holds the runtime's provided value. */
public final class r91 {
    public final ProvidedValue<?> real;

    r91(ProvidedValue<?> real) {
        this.real = real;
    }

    /** The value that a local provides (the runtime's own, made by the local's provides). */
    public r91(p91 local, Object value, boolean explicitNull, Object policy, Object state, boolean canOverride) {
        this(local.real.provides(value));
    }
}
