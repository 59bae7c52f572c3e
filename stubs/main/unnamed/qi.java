package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;

import kotlin.jvm.functions.Function2;

/** Stand-in for CompositionLocalProvider: b takes the provided values and the content. */
public final class qi {
    private qi() {
    }

    @SuppressWarnings("unchecked")
    /** Runs the content with the composer and the changed flags. */
    public static void f(qu1 content, mn composer, int changed) {
        content.invoke(composer, changed);
    }

    public static void b(r91[] values, Object content, mn composer, int changed) {
        ProvidedValue<?>[] provided = new ProvidedValue<?>[values.length];
        for (int i = 0; i < values.length; i++) {
            provided[i] = values[i].real;
        }
        CompositionLocalKt.CompositionLocalProvider(provided, (Function2) ka0.lambda(content), ka0.real(composer), changed);
    }
}
