package unnamed;

/** Stand-in for ComposeUiNode under the name `ComposeNode`: Companion is its companion, which the code only touches. */
public final class ComposeNode {
    public static final Object Companion = androidx.compose.ui.node.ComposeUiNode.Companion;

    private ComposeNode() {
    }
}
