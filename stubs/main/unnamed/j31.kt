// Stand-in for foundation's PaddingValues(start, top, end, bottom) in dp under its `unnamed` name: holds the runtime's.
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

class j31(start: Float, top: Float, end: Float, bottom: Float) {
    @JvmField
    val real: PaddingValues = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
}
