// Stand-in for foundation's background(color, shape) as HomeScreen names it, with a packed colour.
package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

object Backgrounds {
    @JvmStatic
    fun background(modifier: fv0, color: Long, shape: Shape): Modifier =
        fv0.wrap(modifier.real.background(Color(color.toULong()), shape)) as Modifier

    /** background on a modifier that TrafficChartKt holds as a UiModifier. */
    @JvmStatic
    fun background(modifier: UiModifier, color: Long, shape: Shape): Modifier = background(modifier as fv0, color, shape)
}
