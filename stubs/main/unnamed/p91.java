package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for ProvidableCompositionLocal: holds the runtime's local, made from the default's producer; a gives the value provided for a key. */
public abstract class p91 {
    androidx.compose.runtime.ProvidableCompositionLocal<Object> real;

    public p91(Function0 producer) {
        this.real = producer == null ? null : androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(() -> producer.invoke());
    }

    public abstract r91 a(Object key);
}
