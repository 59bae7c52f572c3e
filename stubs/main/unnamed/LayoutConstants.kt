// Stand-in for the layout node's setters (ComposeUiNode's) and the alignments that HomeScreen names
// with them: START, CENTER and CENTER_HORIZONTALLY; ReferralScreensKt names them in CamelCase.
package unnamed


object LayoutConstants {
    @JvmField
    val START: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.Start

    @JvmField
    val CENTER: Alignment = Alignment(androidx.compose.ui.Alignment.Center)

    @JvmField
    val CENTER_HORIZONTALLY: HorizontalAlignment = HorizontalAlignment(androidx.compose.ui.Alignment.CenterHorizontally)

    /** RectangleShape, Arrangement.Top and the rows' arrangements, as TrafficChartKt names them. */
    @JvmField
    val RECTANGLE: Shape = Shapes.Rectangle
    @JvmField
    val TOP: androidx.compose.foundation.layout.Arrangement.Vertical = androidx.compose.foundation.layout.Arrangement.Top
    @JvmField
    val SPACE_BETWEEN: androidx.compose.foundation.layout.Arrangement.Horizontal = androidx.compose.foundation.layout.Arrangement.SpaceBetween
    @JvmField
    val START_ARRANGEMENT: androidx.compose.foundation.layout.Arrangement.Horizontal = androidx.compose.foundation.layout.Arrangement.Start
    @JvmField
    val END_ARRANGEMENT: androidx.compose.foundation.layout.Arrangement.Horizontal = androidx.compose.foundation.layout.Arrangement.End
    @JvmField
    val SET_MEASURE_POLICY = NodeSetter(UiConstants.SetMeasurePolicy)

    @JvmField
    val SET_COMPOSITION_LOCAL_MAP = NodeSetter(UiConstants.SetLocalMap)

    @JvmField
    val SET_COMPOSITE_KEY_HASH = NodeSetter(UiConstants.SetCompositeKeyHash)

    @JvmField
    val SET_MODIFIER = NodeSetter(UiConstants.SetModifier)

    /** The node setters, the alignments and Center as ReferralScreensKt names them. */
    @JvmField
    val SetMeasurePolicy = SET_MEASURE_POLICY

    @JvmField
    val SetCompositionLocalMap = SET_COMPOSITION_LOCAL_MAP

    @JvmField
    val SetCompositeKeyHash = SET_COMPOSITE_KEY_HASH

    @JvmField
    val SetModifier = SET_MODIFIER

    @JvmField
    val Start: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.Start

    @JvmField
    val Center: Alignment = CENTER

    @JvmField
    val CenterVertically: VerticalAlignment = VerticalAlignment(androidx.compose.ui.Alignment.CenterVertically)

    @JvmField
    val Top: VerticalAlignment = VerticalAlignment(androidx.compose.ui.Alignment.Top)

    @JvmField
    val Bottom: VerticalAlignment = VerticalAlignment(androidx.compose.ui.Alignment.Bottom)
}

/** Stand-in for Compose's Alignment under its readable name: the runtime's, which it hands on to. */
class Alignment(real: androidx.compose.ui.Alignment) : androidx.compose.ui.Alignment by real

/** Stand-in for Alignment.Horizontal under the name `HorizontalAlignment`: the runtime's, which it hands on to. */
class HorizontalAlignment(real: androidx.compose.ui.Alignment.Horizontal) : androidx.compose.ui.Alignment.Horizontal by real
