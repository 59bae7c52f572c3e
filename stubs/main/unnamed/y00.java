package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;

/** Stand-in for WindowInsetsHolder: n gives the current one, whose o is the system bars' insets. */
public final class y00 {
    public final h31 o;

    private y00(h31 systemBars) {
        this.o = systemBars;
    }

    /** Runs the content with the system bars' insets as its receiver. */
    public static void a(nm content, mn composer, int changed) {
        content.invoke(n(composer).o, composer, changed);
    }

    public static y00 n(mn composer) {
        return new y00(new h31(WindowInsets_androidKt.getSystemBars(WindowInsets.Companion, ka0.real(composer), 0)));
    }
}
