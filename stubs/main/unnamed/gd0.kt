// Stand-in for Compose's Shape under its `unnamed` name (it is one); Rectangle is RectangleShape.
package unnamed

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

interface gd0 : Shape {
    companion object {
        @JvmStatic
        val Rectangle: gd0 = object : gd0, Shape by RectangleShape {}
    }
}
