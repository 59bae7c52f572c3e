package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;

/** Stand-in for ComposeUiNode.Constructor, the layout node factory, under the name `UiNodes.FACTORY`. */
public final class UiNodes {
    public static final Function0<?> FACTORY = ComposeUiNode.Companion.getConstructor();

    private UiNodes() {
    }
}
