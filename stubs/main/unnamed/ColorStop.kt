// Stand-in for the R8-merged holder that the code names ColorStop: withAlpha is a packed colour's
// copy with an alpha.
package unnamed

import androidx.compose.ui.graphics.Color

object ColorStop {
    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
