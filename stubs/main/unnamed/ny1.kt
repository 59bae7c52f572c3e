// Stand-in for the R8-merged holder ny1 (foundation's size and padding modifiers and others), on
// the modifier stand-in: W is size(dp).
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp

object ny1 {
    @JvmStatic
    fun W(modifier: fv0, size: Float): fv0 = fv0.wrap(modifier.real.size(size.dp))
}
