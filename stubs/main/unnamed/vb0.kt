// Stand-in for Compose's Painter: holds the runtime's; a draws it at the draw scope's size.
package unnamed

import androidx.compose.ui.graphics.painter.Painter

class vb0(@JvmField val real: Painter) {
    fun a(scope: g00) {
        with(real) { scope.real.draw(scope.real.size) }
    }
}
