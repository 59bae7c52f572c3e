package unnamed;

/** Stand-in for ComposeUiNode.Companion under its `unnamed` name (c_2), which the code only touches. */
public final class fn {
    public static final Object c_2 = androidx.compose.ui.node.ComposeUiNode.Companion;

    private fn() {
    }
}
