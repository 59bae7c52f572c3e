package unnamed;

import androidx.compose.ui.Alignment;

import kotlin.jvm.functions.Function2;

/** Stand-in for the layout node's setters (ComposeUiNode's) and the alignment that Root names with them. */
public final class NodeSlots {
    public static final Alignment TOP_START = Alignment.Companion.getTopStart();
    public static final Function2<?, ?, ?> SET_MEASURE_POLICY = LayoutKeys.SET_MEASURE_POLICY;
    public static final Function2<?, ?, ?> SET_LOCALS = LayoutKeys.SET_LOCAL_MAP;
    public static final Function2<?, ?, ?> SET_KEY_HASH = LayoutKeys.SET_COMPOSITE_HASH;
    public static final Function2<?, ?, ?> SET_MODIFIER = LayoutKeys.SET_MODIFIER;

    private NodeSlots() {
    }
}
