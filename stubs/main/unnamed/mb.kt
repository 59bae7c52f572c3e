// Stand-in for Compose's DrawContext: size packed in a long, the canvas's save and restore, and
// the transform (g) that the code rotates by.
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawContext

class mb(private val real: DrawContext) {
    @JvmField
    val g = z4(real.transform)

    /** size */
    fun n(): Long = packSize(real.size)

    /** size = */
    fun w(size: Long) {
        real.size = unpackSize(size)
    }

    /** canvas */
    fun f(): CanvasCalls = CanvasCalls(real)

    class CanvasCalls(private val context: DrawContext) {
        /** save */
        fun j() = context.canvas.save()

        /** restore */
        fun g() = context.canvas.restore()
    }
}
