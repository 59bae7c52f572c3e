package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNode;

/** Stand-in for Modifier.Node (it is one). */
public abstract class ev0 extends Modifier.Node implements DelegatableNode {
}
