// Stand-in for LineHeightStyle: alignment (boxed), trim and mode as their int values.
package unnamed

import androidx.compose.ui.text.style.LineHeightStyle

class dq0(alignment: Any, trim: Int, mode: Int) {
    @JvmField
    val real = LineHeightStyle(
        alignment as LineHeightStyle.Alignment,
        when (trim) {
            1 -> LineHeightStyle.Trim.FirstLineTop
            16 -> LineHeightStyle.Trim.LastLineBottom
            17 -> LineHeightStyle.Trim.Both
            else -> LineHeightStyle.Trim.None
        },
        when (mode) {
            1 -> LineHeightStyle.Mode.Minimum
            else -> LineHeightStyle.Mode.Fixed
        },
    )
}
