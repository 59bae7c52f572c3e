package unnamed;

import androidx.compose.ui.node.DelegatableNode;

/** Stand-in for IndicationNodeFactory: create makes the node that draws the indication. */
public interface wf0 {
    DelegatableNode create(fi0 interactionSource);
}
