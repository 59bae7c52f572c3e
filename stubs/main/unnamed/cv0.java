package unnamed;

import androidx.compose.ui.Modifier;

/** Stand-in for Modifier.Companion, the empty modifier: {@code a}. */
public final class cv0 extends unnamed.Modifier {
    public static final cv0 a = new cv0();

    private cv0() {
        super(Modifier.Companion);
    }
}
