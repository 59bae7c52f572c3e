package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;

/**
 * Stand-in for the R8-merged holder x2: the layout node's setters (C modifier, D composition
 * locals, E measure policy, F composite key hash), the alignments g (TopStart), n (BottomCenter), p (Top), k (Center), s
 * (Start), t (CenterHorizontally) and q (CenterVertically); its instance (f0, z) is BoxScope (h is align) and an
 * IndicationInstance that draws nothing.
 */
public final class x2 implements tf0 {
    public static final x2 f0 = new x2();
    /** Job's key */
    public static final hs a0 = new hs();
    /** BoxScopeInstance */
    public static final x2 z = f0;
    public static final gl C = new gl(ComposeUiNode.Companion.getSetModifier());
    public static final gl D = new gl(ComposeUiNode.Companion.getSetResolvedCompositionLocals());
    public static final gl E = new gl(ComposeUiNode.Companion.getSetMeasurePolicy());
    public static final gl F = new gl(ComposeUiNode.Companion.getSetCompositeKeyHash());
    public static final ze k = new ze(Alignment.Companion.getCenter());
    public static final ze g = new ze(Alignment.Companion.getTopStart());
    public static final Alignment n = Alignment.Companion.getBottomCenter();
    public static final Alignment.Vertical p = Alignment.Companion.getTop();
    public static final xe s = new xe(Alignment.Companion.getStart());
    public static final xe t = new xe(Alignment.Companion.getCenterHorizontally());
    public static final ye q = new ye(Alignment.Companion.getCenterVertically());

    private x2() {
    }

    /** BoxScope.align(modifier, alignment) */
    public fv0 h(fv0 modifier, Alignment alignment) {
        return fv0.wrap(androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE.align(modifier.real, alignment));
    }
}
