// Stand-in for TextStyle in the shape that R8 left of its defaults constructor: the given fields,
// then the mask of the fields left to the library's defaults (bit n = the constructor's n-th
// parameter). The long and int after the family are defaulted in every call and are left so.
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

class ew1(
    color: Long,
    fontSize: Long,
    fontWeight: u80?,
    fontFamily: q70?,
    @Suppress("UNUSED_PARAMETER") defaulted1: Long,
    @Suppress("UNUSED_PARAMETER") defaulted2: Int,
    lineHeight: Long,
    fontFeatureSettings: String?,
    lineHeightStyle: dq0?,
    mask: Int,
) {
    @JvmField
    val real = TextStyle(
        color = if (mask and 1 != 0) Color.Unspecified else Color(color.toULong()),
        fontSize = if (mask and 2 != 0) TextUnit.Unspecified else textUnit(fontSize),
        fontWeight = fontWeight?.real,
        fontFamily = fontFamily?.real,
        fontFeatureSettings = fontFeatureSettings,
        lineHeight = if (mask and (1 shl 17) != 0) TextUnit.Unspecified else textUnit(lineHeight),
        lineHeightStyle = lineHeightStyle?.real,
    )
}
