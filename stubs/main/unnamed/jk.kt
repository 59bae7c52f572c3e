// Stand-in for Compose's Color boxed (jk), with c = Color.White as a packed colour and b its copy with an alpha.
package unnamed

import androidx.compose.ui.graphics.Color

class jk(@JvmField val a: Long) {
    companion object {
        @JvmField
        val c: Long = Color.White.value.toLong()

        /** copy(alpha) of a packed colour */
        @JvmStatic
        fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}
