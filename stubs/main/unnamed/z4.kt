// Stand-in for Compose's DrawTransform: m rotates by degrees about a packed pivot.
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawTransform

class z4(private val real: DrawTransform) {
    fun m(degrees: Float, pivot: Long) = real.rotate(degrees, unpackOffset(pivot))

    /** translate(left, top); the third argument is unused. */
    fun o(left: Float, top: Float, unused: Long) = real.translate(left, top)
}
