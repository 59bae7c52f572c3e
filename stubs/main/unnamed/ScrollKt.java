package unnamed;

import androidx.compose.foundation.ScrollState;

/** Stand-in for foundation's ScrollKt as ReferralScreensKt names it: verticalScroll(state) and rememberScrollState(). */
public final class ScrollKt {
    private ScrollKt() {
    }

    public static Modifier verticalScroll(fv0 modifier, ScrollState state) {
        return (Modifier) fv0.wrap(androidx.compose.foundation.ScrollKt.verticalScroll(modifier.real, state, true, null, false));
    }

    public static ScrollState rememberScrollState(ka0 composer) {
        return androidx.compose.foundation.ScrollKt.rememberScrollState(0, composer.real, 0, 1);
    }
}
