package unnamed;

/** Stand-in for ComposeUiNode's Constructor as EmailChangeDialogKt names it, which the code only touches. */
public final class ComposeNodes {
    public static final Object Constructor = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();

    private ComposeNodes() {
    }
}
