package unnamed;

import androidx.compose.animation.core.RepeatMode;

/** Stand-in for RepeatMode: holds the runtime's. */
public final class kc1 {
    public static final kc1 Restart = new kc1(RepeatMode.Restart);
    final RepeatMode real;

    private kc1(RepeatMode real) {
        this.real = real;
    }
}
