// Stand-in for the R8-merged holder that FlagIconKt names ListAdapter: foundation's size
// modifiers in dp, and the composer's materialize.
package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp

object ListAdapter {
    @JvmStatic
    fun width(modifier: Layout, width: Float): Layout = fv0.wrap(fv0.real(modifier).width(width.dp))

    @JvmStatic
    fun height(modifier: Layout, height: Float): Layout = fv0.wrap(fv0.real(modifier).height(height.dp))

    @JvmStatic
    fun size(modifier: Layout, size: Float): Layout = fv0.wrap(fv0.real(modifier).size(size.dp))

    /** The modifier with its composed parts made for this composer. */
    @JvmStatic
    fun materialize(composer: NodeOwner, modifier: Layout): Layout = fv0.wrap(composer.real.materialize(fv0.real(modifier)))
}
