// Stand-in for Compose's DrawScope as the code draws on it: sizes, offsets and colours packed in
// longs. T draws an arc whose angles R8 dropped: a quarter turn from the top.
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class g00(@JvmField val real: DrawScope) : Density {
    override fun toPx(dp: Float): Float = dp * real.density

    override fun toDp(px: Int): Float = px / real.density

    /** size */
    fun c(): Long = packSize(real.size)

    /** drawContext */
    fun C(): mb = mb(real.drawContext)

    /** drawArc(color, startAngle, sweepAngle, useCenter = false, topLeft, size, style) */
    fun T(color: Long, topLeft: Long, size: Long, style: oq1) {
        real.drawArc(Color(color.toULong()), -90f, 90f, false, unpackOffset(topLeft), unpackSize(size), style = style.real)
    }

    /** drawPath(path, color, style = stroke), the rest defaulted. */
    fun U(path: PathBuilder, color: Long, stroke: oq1) {
        real.drawPath(path.path, Color(color.toULong()), style = stroke.real)
    }

    companion object {
        /** drawPath(path, brush), the rest defaulted. */
        @JvmStatic
        fun t(scope: g00, path: PathBuilder, brush: Brush, alpha: Float, style: Any?, mask: Int) {
            scope.real.drawPath(path.path, brush)
        }

        /** drawRect(color, topLeft, size), the rest defaulted. */
        @JvmStatic
        fun f0(scope: g00, color: Long, topLeft: Long, size: Long, mask: Int) {
            scope.real.drawRect(Color(color.toULong()), unpackOffset(topLeft), unpackSize(size))
        }

        /** drawRect(brush), the rest defaulted. */
        @JvmStatic
        fun N(scope: g00, brush: gq0, alpha: Float, mask: Int) {
            scope.real.drawRect(brush.real)
        }

        /** drawCircle(color, radius, center, style), the rest defaulted. */
        @JvmStatic
        fun O(scope: g00, color: Long, radius: Float, center: Long, style: oq1, mask: Int) {
            scope.real.drawCircle(Color(color.toULong()), radius, unpackOffset(center), style = style.real)
        }
    }
}
