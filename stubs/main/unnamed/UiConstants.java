package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

/** Stand-in for the layout node's setters (ComposeUiNode's) and the alignment that the code names with them (Center). */
public final class UiConstants {
    public static final Alignment Center = Alignment.Companion.getCenter();
    public static final Function2<?, ?, ?> SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<?, ?, ?> SetLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<?, ?, ?> SetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2<?, ?, ?> SetModifier = ComposeUiNode.Companion.getSetModifier();

    private UiConstants() {
    }
}
