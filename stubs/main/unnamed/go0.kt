// Stand-in for the runtime's WindowInfo as the code reads it: a() is the container size in pixels,
// width in the high 32 bits and height in the low.
package unnamed

import androidx.compose.ui.platform.WindowInfo

class go0(@JvmField val real: WindowInfo) : u22 {
    fun a(): Long = real.containerSize.let { (it.width.toLong() shl 32) or (it.height.toLong() and 0xFFFFFFFFL) }
}
