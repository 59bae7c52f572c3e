// Stand-in for the R8-merged holder that EmailChangeDialogKt names Paddings: padding(modifier,
// shape) is clip(shape).
package unnamed

import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

object Paddings {
    @JvmStatic
    fun padding(modifier: Layout, shape: Shape): Layout = fv0.wrap(fv0.real(modifier).clip(shape))
}
