// Stand-in for the R8-merged holder that FlagIconKt names Search: foundation's background
// modifier with a packed colour; find the items from an offset on.
package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

object Search {
    @JvmStatic
    fun background(modifier: Layout, color: Long, shape: Shape): Layout =
        fv0.wrap(fv0.real(modifier).background(Color(color.toULong()), shape))

    /** The measurer's items from the given offset on (ZeroArgTask's case 9). */
    @JvmStatic
    fun find(measurer: Measurer, from: Any?, offset: Int, to: Any?): List<Item> =
        measurer.items.filter { it.index >= offset }
}
