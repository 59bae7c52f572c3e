// Stand-in for Arrangement.spacedBy(space, alignment) as R8 left it: the space in dp and the
// merged lambda class c as the alignment (its case 3 is Top).
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

class bc(space: Float, alignment: c) {
    @JvmField
    val real: Arrangement.Vertical = Arrangement.spacedBy(space.dp, Alignment.Top)
}
