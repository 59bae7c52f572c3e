// Stand-in for foundation's size and padding modifiers and the composer's materialize, as
// ReferralScreensKt names them (SizeModifiers): sizes in dp; in the *Default forms the mask names
// the sides left to their defaults (0 dp, or no bound for a minimum or maximum).
package unnamed

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SizeModifiers {
    @JvmField
    val FillMaxSize: Modifier = fv0.wrap(androidx.compose.ui.Modifier.fillMaxSize()) as Modifier

    @JvmField
    val FillMaxHeight: Modifier = fv0.wrap(androidx.compose.ui.Modifier.fillMaxHeight()) as Modifier

    private fun on(modifier: fv0, block: androidx.compose.ui.Modifier.() -> androidx.compose.ui.Modifier): Modifier =
        fv0.wrap(modifier.real.block()) as Modifier

    @JvmStatic
    fun height(modifier: fv0, height: Float): Modifier = on(modifier) { height(height.dp) }

    @JvmStatic
    fun width(modifier: fv0, width: Float): Modifier = on(modifier) { width(width.dp) }

    @JvmStatic
    fun size(modifier: fv0, size: Float): Modifier = on(modifier) { size(size.dp) }

    @JvmStatic
    fun fillMaxWidth(modifier: fv0, fraction: Float): Modifier = on(modifier) { fillMaxWidth(fraction) }

    @JvmStatic
    fun heightIn(modifier: fv0, min: Float, max: Float, mask: Int): Modifier =
        on(modifier) { heightIn(if (mask and 1 != 0) Dp.Unspecified else min.dp, if (mask and 2 != 0) Dp.Unspecified else max.dp) }

    @JvmStatic
    fun defaultMinSize(modifier: fv0, minWidth: Float, minHeight: Float, mask: Int): Modifier =
        on(modifier) { defaultMinSize(if (mask and 1 != 0) Dp.Unspecified else minWidth.dp, if (mask and 2 != 0) Dp.Unspecified else minHeight.dp) }

    /** padding(horizontal, vertical) */
    @JvmStatic
    fun padding(modifier: fv0, horizontal: Float, vertical: Float): Modifier = on(modifier) { padding(horizontal.dp, vertical.dp) }

    /** padding(horizontal, vertical), the masked sides 0 dp */
    @JvmStatic
    fun paddingDefault(modifier: fv0, horizontal: Float, vertical: Float, mask: Int): Modifier =
        on(modifier) { padding(if (mask and 1 != 0) 0.dp else horizontal.dp, if (mask and 2 != 0) 0.dp else vertical.dp) }

    @JvmStatic
    fun paddingEach(modifier: fv0, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        on(modifier) { padding(start.dp, top.dp, end.dp, bottom.dp) }

    /** padding(start, top, end, bottom), the masked sides 0 dp */
    @JvmStatic
    fun paddingEachDefault(modifier: fv0, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        on(modifier) {
            padding(if (mask and 1 != 0) 0.dp else start.dp, if (mask and 2 != 0) 0.dp else top.dp,
                if (mask and 4 != 0) 0.dp else end.dp, if (mask and 8 != 0) 0.dp else bottom.dp)
        }

    @JvmStatic
    fun materializeModifier(composer: ka0, modifier: fv0): Modifier = fv0.wrap(composer.real.materialize(modifier.real)) as Modifier
}
