// Stand-ins for the layout names of ReferralScreensKt$FitWidth$1$1, each holding the runtime's:
// Measurable, Placeable (its measured width and height), MeasureScope (layout), MeasureResult,
// IntrinsicMeasureScope, PlacementScope (placeWithLayer), GraphicsLayerScope and LayerScopeImpl
// (scale and transform origin), TransformOrigins (a TransformOrigin packed as two floats'
// bits); and the helpers behind LayoutPolicies (PolicyAdapter hands a policy of the code's own
// to the runtime; Constraints are read in the runtime's packing).
@file:JvmName("FitLayoutKit")

package unnamed

import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.unit.Constraints

class Measurable(@JvmField val real: IntrinsicMeasurable) {
    fun measure(constraints: Long): Placeable = Placeable((real as androidx.compose.ui.layout.Measurable).measure(Constraints(constraints)))
}

class Placeable(@JvmField val real: androidx.compose.ui.layout.Placeable) {
    @JvmField
    val width: Int = real.width

    @JvmField
    val height: Int = real.height
}

class MeasureResult(@JvmField val real: androidx.compose.ui.layout.MeasureResult)

open class IntrinsicMeasureScope(@JvmField val real: androidx.compose.ui.layout.IntrinsicMeasureScope)

class MeasureScope(private val scope: androidx.compose.ui.layout.MeasureScope) : IntrinsicMeasureScope(scope) {
    /** layout(width, height, alignmentLines) { placement(this) }, the placement block given the PlacementScope stand-in */
    @Suppress("UNCHECKED_CAST")
    fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placement: kotlin.jvm.functions.Function1<Any?, Any?>): MeasureResult =
        MeasureResult(scope.layout(width, height, alignmentLines as Map<AlignmentLine, Int>) { placement.invoke(PlacementScope(this)) })
}

class PlacementScope(@JvmField val real: androidx.compose.ui.layout.Placeable.PlacementScope) {
    companion object {
        /** placeWithLayer at the origin, the layer block given the LayerScopeImpl stand-in */
        @JvmStatic
        fun placeWithLayer(scope: PlacementScope, placeable: Placeable, layerBlock: kotlin.jvm.functions.Function1<Any?, Any?>) {
            with(scope.real) { placeable.real.placeWithLayer(0, 0) { layerBlock.invoke(LayerScopeImpl(this)) } }
        }
    }
}

open class GraphicsLayerScope(@JvmField val real: androidx.compose.ui.graphics.GraphicsLayerScope)

class LayerScopeImpl(real: androidx.compose.ui.graphics.GraphicsLayerScope) : GraphicsLayerScope(real) {
    fun setScaleX(scale: Float) {
        real.scaleX = scale
    }

    fun setScaleY(scale: Float) {
        real.scaleY = scale
    }

    /** The origin packed by TransformOrigins.of. */
    fun setTransformOrigin(origin: Long) {
        real.transformOrigin = TransformOrigin(Float.fromBits((origin shr 32).toInt()), Float.fromBits(origin.toInt()))
    }
}

object TransformOrigins {
    /** TransformOrigin(pivotFractionX, pivotFractionY), packed: x's float bits high, y's low. */
    @JvmStatic
    fun of(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

/** The runtime's MeasurePolicy for a policy of the code's own; equal for the same policy, so a remembered one is set once. */
class PolicyAdapter(private val policy: LayoutPolicies.MeasurePolicy) : androidx.compose.ui.layout.MeasurePolicy {
    override fun androidx.compose.ui.layout.MeasureScope.measure(
        measurables: List<androidx.compose.ui.layout.Measurable>, constraints: Constraints,
    ): androidx.compose.ui.layout.MeasureResult =
        policy.measure_3p2s80s(MeasureScope(this), measurables.map { Measurable(it) },
            LayoutPolicies.Constraints.of(constraints.minWidth, constraints.maxWidth, constraints.minHeight, constraints.maxHeight)).real

    override fun equals(other: Any?): Boolean = other is PolicyAdapter && other.policy == policy

    override fun hashCode(): Int = policy.hashCode()
}

/** An intrinsic size of a policy of the code's own, by kind (0 max height, 1 max width, 2 min height, 3 min width): the runtime's default. */
fun intrinsic(policy: LayoutPolicies.MeasurePolicy, scope: IntrinsicMeasureScope, measurables: List<*>, size: Int, kind: Int): Int =
    with(PolicyAdapter(policy)) {
        val list = measurables.map { (it as Measurable).real }
        when (kind) {
            0 -> scope.real.maxIntrinsicHeight(list, size)
            1 -> scope.real.maxIntrinsicWidth(list, size)
            2 -> scope.real.minIntrinsicHeight(list, size)
            else -> scope.real.minIntrinsicWidth(list, size)
        }
    }

@JvmName("maxWidth")
fun maxWidth(constraints: Constraints): Int = constraints.maxWidth

@JvmName("copy")
fun copy(constraints: Constraints, minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): Constraints =
    constraints.copy(
        if (mask and 1 != 0) constraints.minWidth else minWidth,
        if (mask and 2 != 0) constraints.maxWidth else maxWidth,
        if (mask and 4 != 0) constraints.minHeight else minHeight,
        if (mask and 8 != 0) constraints.maxHeight else maxHeight,
    )
