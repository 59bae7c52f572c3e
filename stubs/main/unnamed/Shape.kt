// Stand-in for Compose's Shape under its readable name (it is one); Shapes.Rectangle is
// RectangleShape.
package unnamed

import androidx.compose.ui.graphics.RectangleShape

interface Shape : androidx.compose.ui.graphics.Shape

object Shapes {
    @JvmField
    val Rectangle: Shape = object : Shape, androidx.compose.ui.graphics.Shape by RectangleShape {}
}
