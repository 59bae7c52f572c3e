package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the R8-merged holder x2: the layout node's setters (C modifier, D composition
 * locals, E measure policy, F composite key hash), the alignments k (Center), t
 * (CenterHorizontally) and q (CenterVertically); its instance is an IndicationInstance that
 * draws nothing (f0).
 */
public final class x2 implements tf0 {
    public static final x2 f0 = new x2();
    public static final Function2<?, ?, ?> C = ComposeUiNode.Companion.getSetModifier();
    public static final Function2<?, ?, ?> D = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<?, ?, ?> E = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<?, ?, ?> F = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Alignment k = Alignment.Companion.getCenter();
    public static final Alignment.Horizontal t = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Vertical q = Alignment.Companion.getCenterVertically();

    private x2() {
    }
}
