// Stand-in for Brush.verticalGradient(colorStops) under the name `GradientBrushes`: each stop a
// pair of a fraction and a boxed colour (ColorValue).
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object GradientBrushes {
    @JvmStatic
    fun fromStops(stops: Array<ValuePair>): Brush =
        Brush.verticalGradient(*stops.map { (it.first as Float) to Color((it.second as ColorValue).value.toULong()) }.toTypedArray())
}
