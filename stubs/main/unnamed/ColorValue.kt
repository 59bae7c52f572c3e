// Stand-in for Compose's Color, boxed, under the name `ColorValue`; withAlpha is a packed colour's
// copy with an alpha.
package unnamed

import androidx.compose.ui.graphics.Color

class ColorValue(@JvmField val value: Long) {
    companion object {
        @JvmStatic
        fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}
