// Stand-ins for Shape under the names `RectangleShape` and `RoundedShape`, and for
// Arrangement.Horizontal as `HorizontalArrangement`, as ReferralScreensKt names them (the runtime's, handed on to).
package unnamed

class RectangleShape(real: androidx.compose.ui.graphics.Shape) : Shape, androidx.compose.ui.graphics.Shape by real

class RoundedShape(real: androidx.compose.ui.graphics.Shape) : Shape, androidx.compose.ui.graphics.Shape by real

/** Stand-in for Arrangement.Horizontal under the name `HorizontalArrangement`. */
class HorizontalArrangement(real: androidx.compose.foundation.layout.Arrangement.Horizontal) :
    androidx.compose.foundation.layout.Arrangement.Horizontal by real
