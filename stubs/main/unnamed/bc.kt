// Stand-in for Arrangement.spacedBy(space) as R8 left it: the space in dp, and the merged lambda
// class c as the alignment (its case 3 is the start: Top in a column, Start in a row).
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

class bc(space: Float, alignment: c) {
    @JvmField
    val real: Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
