package unnamed;

import androidx.compose.material3.ColorSchemeKt;

/** Stand-in for material3's ColorSchemeKt: a is LocalColorScheme. */
public final class ok {
    public static final r00 a = new r00(ColorSchemeKt.getLocalColorScheme(), v -> v, v -> v instanceof nk ? ((nk) v).real : v);

    private ok() {
    }
}
