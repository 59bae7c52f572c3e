package unnamed;

import androidx.compose.ui.semantics.SemanticsModifierKt;
import kotlin.jvm.functions.Function1;

/** Stand-in for Compose's SemanticsModifierKt: a is semantics(properties), the block getting the receiver as ij1. */
public final class yi1 {
    private yi1() {
    }

    public static fv0 a(fv0 modifier, Function1 properties) {
        return fv0.wrap(SemanticsModifierKt.semantics(modifier.real, false, receiver -> {
            properties.invoke(new ij1(receiver));
            return kotlin.Unit.INSTANCE;
        }));
    }
}
