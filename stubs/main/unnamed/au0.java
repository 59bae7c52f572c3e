package unnamed;

import androidx.compose.material3.MaterialThemeKt;

import kotlin.jvm.functions.Function2;

/** Stand-in for material3's MaterialThemeKt: b is MaterialTheme(colorScheme, shapes, typography, content). */
public final class au0 {
    private au0() {
    }

    @SuppressWarnings("unchecked")
    public static void b(nk colorScheme, ql1 shapes, cz1 typography, Object content, mn composer, int changed) {
        MaterialThemeKt.MaterialTheme(colorScheme.real, shapes.real, typography.real, (Function2) ka0.lambda(content), ka0.real(composer), changed, 0);
    }
}
