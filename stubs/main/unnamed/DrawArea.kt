// Stand-in for Compose's DrawScope as FlagIconKt draws on it: sizes, offsets and colours packed
// in longs; fillRect is drawRect with its defaults, drawLine a line with a butt cap.
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class DrawArea(private val real: DrawScope) {
    fun getSize(): Long = packSize(real.size)

    fun drawLine(color: Long, start: Long, end: Long, strokeWidth: Float, cap: Int) {
        real.drawLine(Color(color.toULong()), unpackOffset(start), unpackOffset(end), strokeWidth)
    }

    companion object {
        @JvmStatic
        fun fillRect(scope: DrawArea, color: Long, topLeft: Long, size: Long, mask: Int) {
            scope.real.drawRect(Color(color.toULong()), unpackOffset(topLeft), unpackSize(size))
        }
    }
}
