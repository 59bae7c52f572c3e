package unnamed;

import androidx.compose.ui.semantics.SemanticsModifierKt;
import kotlin.jvm.functions.Function1;

/** Stand-in for Compose's semantics(properties) modifier as the code names it: the block gets the receiver's stand-in. */
public final class Semantics {
    private Semantics() {
    }

    public static Layout semantics(Layout modifier, Function1 properties) {
        return fv0.wrap(SemanticsModifierKt.semantics(fv0.real(modifier), false, receiver -> {
            properties.invoke(new SemanticsPropertyReceiver(receiver));
            return kotlin.Unit.INSTANCE;
        }));
    }
}
