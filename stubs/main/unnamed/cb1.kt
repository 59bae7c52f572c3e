// Stand-in for Compose's Rect under its `unnamed` name: holds the runtime's; b is its centre
// (packed), a whether it contains a packed offset, g whether it overlaps another.
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

class cb1(@JvmField val real: Rect) {
    fun b(): Long = packOffset(real.center)

    fun a(offset: Long): Boolean = real.contains(unpackOffset(offset))

    fun g(other: cb1): Boolean = real.overlaps(other.real)

    private fun packOffset(offset: Offset): Long =
        (offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xffffffffL)
}
