// Stand-in for Arrangement.spacedBy(space, alignment) under the name `SpacedArrangement`: the
// space in dp and the merged lambda class as the alignment (its case 3 is Top).
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

class SpacedArrangement(space: Float, alignment: AlignmentLambda) {
    @JvmField
    val real: Arrangement.Vertical = Arrangement.spacedBy(space.dp, androidx.compose.ui.Alignment.Top)

    /** As TrafficChartKt builds it: a row's arrangement, spaced by the space from the start. */
    @JvmField
    val row: Arrangement.Horizontal = Arrangement.spacedBy(space.dp)

    constructor(space: Float, alignment: SpacingAlignLambda) : this(space, AlignmentLambda(alignment.kind))

    /** As ReferralScreensKt builds it, with its merged lambda class (case 3, Top). */
    constructor(space: Float, alignment: CommonLambda) : this(space, AlignmentLambda(alignment.kind))
}
