package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;

/**
 * Stand-in for the R8-merged holder x2: the layout node's setters (C modifier, D composition
 * locals, E measure policy, F composite key hash), the alignments g (TopStart), k (Center), s
 * (Start), t (CenterHorizontally) and q (CenterVertically); its instance is an IndicationInstance
 * that draws nothing (f0).
 */
public final class x2 implements tf0 {
    public static final x2 f0 = new x2();
    public static final gl C = new gl(ComposeUiNode.Companion.getSetModifier());
    public static final gl D = new gl(ComposeUiNode.Companion.getSetResolvedCompositionLocals());
    public static final gl E = new gl(ComposeUiNode.Companion.getSetMeasurePolicy());
    public static final gl F = new gl(ComposeUiNode.Companion.getSetCompositeKeyHash());
    public static final Alignment k = Alignment.Companion.getCenter();
    public static final Alignment g = Alignment.Companion.getTopStart();
    public static final Alignment.Horizontal s = Alignment.Companion.getStart();
    public static final xe t = new xe(Alignment.Companion.getCenterHorizontally());
    public static final ye q = new ye(Alignment.Companion.getCenterVertically());

    private x2() {
    }
}
