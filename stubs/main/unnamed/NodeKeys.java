package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

/** Stand-in for the layout node's setters (ComposeUiNode's) and the alignment that EmailChangeDialogKt names with them (TOP_START). */
public final class NodeKeys {
    public static final Alignment TOP_START = Alignment.Companion.getTopStart();
    public static final Function2<?, ?, ?> SET_POLICY = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<?, ?, ?> SET_LOCALS = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<?, ?, ?> SET_KEY = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2<?, ?, ?> SET_MODIFIER = ComposeUiNode.Companion.getSetModifier();

    private NodeKeys() {
    }
}
