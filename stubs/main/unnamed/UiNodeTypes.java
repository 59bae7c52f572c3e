package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** Stand-in for ComposeUiNode under the name `UiNodeTypes`: COMPANION is its companion. */
public final class UiNodeTypes {
    public static final ComposeUiNode.Companion COMPANION = ComposeUiNode.Companion;

    private UiNodeTypes() {
    }
}
