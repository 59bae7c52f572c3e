// Stand-in for the R8-merged holder that FlagIconKt and EmailChangeDialogKt name ListAdapter:
// foundation's size, fill and padding modifiers in dp, and the composer's materialize.
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
    fun fillWidth(modifier: Layout, fraction: Float): Layout = fv0.wrap(fv0.real(modifier).fillMaxWidth(fraction))

    @JvmStatic
    fun spacerHeight(modifier: Layout, height: Float): Layout = height(modifier, height)

    /** padding(horizontal, vertical); bit n of mask leaves the n-th at 0. */
    @JvmStatic
    fun padding(modifier: Layout, horizontal: Float, vertical: Float, mask: Int): Layout = fv0.wrap(
        fv0.real(modifier).padding((if (mask and 1 != 0) 0f else horizontal).dp, (if (mask and 2 != 0) 0f else vertical).dp)
    )

    @JvmStatic
    fun size(modifier: Layout, size: Float): Layout = fv0.wrap(fv0.real(modifier).size(size.dp))

    /** The modifier with its composed parts made for this composer. */
    @JvmStatic
    fun materialize(composer: NodeOwner, modifier: Layout): Layout = fv0.wrap(composer.real.materialize(fv0.real(modifier)))
}
