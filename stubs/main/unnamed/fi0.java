package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;

/** Stand-in for InteractionSource: holds the runtime's. */
public class fi0 {
    public final InteractionSource real;

    fi0(InteractionSource real) {
        this.real = real;
    }
}
