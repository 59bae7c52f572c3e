// Stand-in for foundation's RoundedCornerShapeKt: a is RoundedCornerShape(size in dp), and as a
// field CircleShape.
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object oe1 {
    /** CircleShape */
    @JvmField
    val a: RoundedCornerShape = RoundedCornerShape(50)

    @JvmStatic
    fun a(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)
}
