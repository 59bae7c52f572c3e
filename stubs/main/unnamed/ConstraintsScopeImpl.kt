// Stand-in for BoxWithConstraintsScopeImpl as the code reads it: the density and the constraints,
// packed as Constraints (the stand-in) reads them.
package unnamed

import androidx.compose.foundation.layout.BoxWithConstraintsScope

class ConstraintsScopeImpl(scope: BoxWithConstraintsScope, real: androidx.compose.ui.unit.Density) : ConstraintsScope {
    @JvmField
    val density: Density = object : Density {
        override fun toPx(dp: Float): Float = dp * real.density

        override fun toDp(px: Int): Float = px / real.density
    }

    @JvmField
    val constraints: Long = (scope.constraints.maxWidth.toLong() shl 32) or (scope.constraints.maxHeight.toLong() and 0xFFFFFFFFL)
}
