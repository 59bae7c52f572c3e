package unnamed;

import androidx.compose.runtime.ProvidedValue;

/** Stand-in for ProvidedValue: holds the runtime's provided value. */
public final class r91 {
    public final ProvidedValue<?> real;

    r91(ProvidedValue<?> real) {
        this.real = real;
    }
}
