// Stand-in for LineHeightStyle.Alignment's constants: b is Center, boxed.
package unnamed

import androidx.compose.ui.text.style.LineHeightStyle

object aq0 {
    @JvmField
    val b: Any = LineHeightStyle.Alignment.Center
}
