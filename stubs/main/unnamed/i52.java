package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;

/** Stand-in for the R8-merged holder i52: G is WindowInsets.systemBars, S windowInsetsPadding. */
public final class i52 {
    private i52() {
    }

    public static h31 G(mn composer) {
        return new h31(WindowInsets_androidKt.getSystemBars(WindowInsets.Companion, ka0.real(composer), 0));
    }

    public static fv0 S(fv0 modifier, h31 insets) {
        return fv0.wrap(WindowInsetsPaddingKt.windowInsetsPadding(modifier.real, insets.real));
    }
}
