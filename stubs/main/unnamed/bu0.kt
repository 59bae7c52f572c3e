// Stand-in for the R8-merged holder bu0: j is clip(shape), t graphicsLayer(block) with the
// layer's scope as od1, D kotlin's roundToLong.
package unnamed


import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import kotlin.math.roundToLong

object bu0 {
    @JvmStatic
    fun j(modifier: fv0, shape: Shape): fv0 = fv0.wrap(modifier.real.clip(shape))

    /** kotlin's roundToLong */
    @JvmStatic
    fun D(value: Double): Long = value.roundToLong()

    @JvmStatic
    fun t(modifier: fv0?, block: (Any?) -> Any?): fv0 = fv0.wrap(fv0.real(modifier).graphicsLayer { block.invoke(od1(this)) })
}
