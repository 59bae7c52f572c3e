// Stand-in for the R8-merged holder si0: e is background(color, shape) with a packed colour, A
// imePadding; AbstractTaskBase extends it.
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.imePadding
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

abstract class si0 {
    companion object {
        /** imePadding() */
        @JvmStatic
        fun A(modifier: fv0): fv0 = fv0.wrap(modifier.real.imePadding())

        @JvmStatic
        fun e(modifier: fv0, color: Long, shape: Shape): fv0 = fv0.wrap(modifier.real.background(Color(color.toULong()), shape))
    }
}
