package unnamed;

import androidx.compose.foundation.interaction.InteractionSourceKt;

/** Stand-in for MutableInteractionSource under its readable name: holds the runtime's. */
public final class MutableInteractionSource {
    final androidx.compose.foundation.interaction.MutableInteractionSource real = InteractionSourceKt.MutableInteractionSource();
}
