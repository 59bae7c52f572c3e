// Stand-in for the R8-merged class gq0 as the code builds it: a linear gradient brush from its
// colours, stops and packed start and end offsets.
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

class gq0(colors: List<jk>, stops: List<Float>, start: Long, end: Long) {
    @JvmField
    val real: Brush = Brush.linearGradient(
        *colors.indices.map { stops[it] to Color(colors[it].a.toULong()) }.toTypedArray(),
        start = unpackOffset(start), end = unpackOffset(end),
    )
}
