// Stand-in for Compose's DrawScope under the name `PlotDrawScope`, as TrafficChartKt draws on it:
// the size packed in a long, paths drawn with a packed colour and a stroke, or with a brush.
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class PlotDrawScope(@JvmField val real: DrawScope) : Density {
    override fun toPx(dp: Float): Float = dp * real.density

    override fun toDp(px: Int): Float = px / real.density

    fun getSize(): Long = packSize(real.size)

    /** drawPath(path, color, style = stroke), the rest defaulted. */
    fun drawPath(path: Path, color: Long, stroke: Stroke) {
        real.drawPath((path as PathBuilder).path, Color(color.toULong()), style = stroke.real)
    }

    companion object {
        /** drawPath(path, brush), the rest defaulted (mask 60). */
        @JvmStatic
        fun drawPathWithBrush(scope: PlotDrawScope, path: Path, brush: Brush, alpha: Float, style: Any?, mask: Int) {
            scope.real.drawPath((path as PathBuilder).path, brush)
        }
    }
}
