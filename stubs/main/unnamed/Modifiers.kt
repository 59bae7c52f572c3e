// Stand-in for foundation's layout modifiers as HomeScreen names them (sizes and padding in dp,
// windowInsetsPadding on the insets stand-in), and the composer's materialize.
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp

object Modifiers {
    /** Modifier, the empty modifier, as Root names it. */
    @JvmField
    val EMPTY: Modifier = of(androidx.compose.ui.Modifier)

    @JvmField
    val FILL_MAX_SIZE: Modifier = of(androidx.compose.ui.Modifier.fillMaxSize())

    @JvmStatic
    fun windowInsetsPadding(modifier: fv0, insets: h31): Modifier = of(modifier.real.windowInsetsPadding(insets.real))

    @JvmStatic
    fun materialize(composer: ComposerImpl, modifier: fv0): Modifier = of(composer.real.materialize(modifier.real))

    /** materialize, on the composer name that Root passes. */
    @JvmStatic
    fun materialize(composer: NodeOwner, modifier: fv0): Modifier = of(composer.real.materialize(modifier.real))

    @JvmStatic
    fun padding(modifier: fv0, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        of(modifier.real.padding(start.dp, top.dp, end.dp, bottom.dp))

    @JvmStatic
    fun fillMaxWidth(modifier: fv0, fraction: Float): Modifier = of(modifier.real.fillMaxWidth(fraction))

    @JvmStatic
    fun width(modifier: fv0, width: Float): Modifier = of(modifier.real.width(width.dp))

    @JvmStatic
    fun height(modifier: fv0, height: Float): Modifier = of(modifier.real.height(height.dp))

    private fun of(modifier: androidx.compose.ui.Modifier): Modifier = fv0.wrap(modifier) as Modifier
}
