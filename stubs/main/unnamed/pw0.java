package unnamed;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;

/** Stand-in for MutableInteractionSource: holds the runtime's. */
public final class pw0 {
    final MutableInteractionSource real = InteractionSourceKt.MutableInteractionSource();
}
