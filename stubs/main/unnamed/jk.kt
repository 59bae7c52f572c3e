// Stand-in for Compose's Color boxed (jk), with c = Color.White as a packed colour.
package unnamed

import androidx.compose.ui.graphics.Color

class jk(@JvmField val a: Long) {
    companion object {
        @JvmField
        val c: Long = Color.White.value.toLong()
    }
}
