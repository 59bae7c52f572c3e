package unnamed;

import androidx.compose.ui.node.DelegatableNode;

/** Stand-in for DelegatableNode (it is one). */
public interface xv extends DelegatableNode {
}
