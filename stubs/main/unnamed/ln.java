package unnamed;

import androidx.compose.runtime.Composer;

/** Stand-in for Composer.Companion: {@code a} is the runtime's own Composer.Empty slot marker. */
public final class ln {
    public static final Object a = Composer.Companion.getEmpty();

    private ln() {
    }
}
