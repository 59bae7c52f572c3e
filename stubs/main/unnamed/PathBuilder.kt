// Stand-in for Compose's Path as the code builds it: path is the runtime's; lineTo, and addPath of
// another.
package unnamed

import androidx.compose.ui.graphics.Path

open class PathBuilder : unnamed.Path {
    @JvmField
    val path: Path = Path()

    fun lineTo(x: Float, y: Float) {
        path.lineTo(x, y)
    }

    companion object {
        @JvmStatic
        fun addPath(target: PathBuilder, source: PathBuilder) {
            target.path.addPath(source.path)
        }
    }
}
