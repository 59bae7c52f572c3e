// Stand-in for Compose's Rect under the name `Rect2`: holds the runtime's; translate takes a packed
// offset.
package unnamed

import androidx.compose.ui.geometry.Rect

class Rect2(@JvmField val real: Rect) {
    constructor(left: Float, top: Float, right: Float, bottom: Float) : this(Rect(left, top, right, bottom))

    fun translate(offset: Long): Rect2 = Rect2(real.translate(unpackOffset(offset)))

    companion object {
        @JvmField
        val EMPTY = Rect2(Rect.Zero)
    }
}
