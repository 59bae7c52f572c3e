package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

/** Stand-in for the layout node's setters (ComposeUiNode's) and the alignment that the code names with them (Center). */
public final class UiConstants {
    public static final Alignment Center = Alignment.Companion.getCenter();
    public static final Function2<?, ?, ?> SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<?, ?, ?> SetLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<?, ?, ?> SetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2<?, ?, ?> SetModifier = ComposeUiNode.Companion.getSetModifier();

    /** Alignment.Start, as TrafficChartKt names it. */
    public static final Alignment.Horizontal START = Alignment.Companion.getStart();
    public static final VerticalAlignment CENTER_VERTICALLY = new VerticalAlignment(Alignment.Companion.getCenterVertically());
    public static final VerticalAlignment TOP = new VerticalAlignment(Alignment.Companion.getTop());
    public static final NodeSetter SET_MEASURE_POLICY = new NodeSetter(SetMeasurePolicy);
    public static final NodeSetter SET_LOCAL_MAP = new NodeSetter(SetLocalMap);
    public static final NodeSetter SET_COMPOSITE_KEY_HASH = new NodeSetter(SetCompositeKeyHash);
    public static final NodeSetter SET_MODIFIER = new NodeSetter(SetModifier);

    private UiConstants() {
    }
}
