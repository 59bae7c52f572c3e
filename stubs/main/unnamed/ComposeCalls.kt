// Stand-in helper for the `unnamed` stand-ins written in Java: composables whose Compose names
// Java can't spell (value-class parameters), taking packed values. The Java stand-ins call them
// with the runtime's composer.
@file:JvmName("ComposeCalls")

package unnamed

import kotlin.Pair

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * material3's Text with the arguments that R8 kept; bit n of defaults leaves the n-th parameter
 * of Text (text, modifier, color, autoSize, fontSize, fontStyle, fontWeight, fontFamily,
 * letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
 * onTextLayout, style) to its default.
 */
@Composable
fun text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
    textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, style: TextStyle?, defaults: Int,
) {
    fun given(bit: Int) = defaults and (1 shl bit) == 0
    Text(
        text = text,
        modifier = if (given(1) && modifier != null) modifier else Modifier,
        color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
        fontSize = if (given(4)) textUnit(fontSize) else TextUnit.Unspecified,
        fontWeight = if (given(6)) fontWeight else null,
        letterSpacing = if (given(8)) textUnit(letterSpacing) else TextUnit.Unspecified,
        textDecoration = if (given(9)) textDecoration else null,
        textAlign = if (given(10)) (textAlign as? rs1)?.let { TextAlign.values()[it.a - 1] } ?: textAlign as TextAlign? else null,
        lineHeight = if (given(11)) textUnit(lineHeight) else TextUnit.Unspecified,
        overflow = if (given(12)) overflowOf(overflow) else TextOverflow.Clip,
        softWrap = if (given(13)) softWrap else true,
        maxLines = if (given(14)) maxLines else Int.MAX_VALUE,
        minLines = if (given(15)) minLines else 1,
        style = if (given(17) && style != null) style else androidx.compose.material3.LocalTextStyle.current,
    )
}

/** foundation's BasicText(text, modifier, style, overflow, softWrap, maxLines, minLines). */
@Composable
fun basicText(text: String, style: TextStyle, modifier: Modifier?, overflow: Byte, softWrap: Boolean, maxLines: Int, minLines: Int) {
    androidx.compose.foundation.text.BasicText(
        text, modifier ?: Modifier, style, overflow = overflowOf(overflow.toInt()), softWrap = softWrap,
        maxLines = maxLines, minLines = minLines,
    )
}

private fun overflowOf(value: Int): TextOverflow = when (value) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    4 -> TextOverflow.StartEllipsis
    5 -> TextOverflow.MiddleEllipsis
    else -> TextOverflow.Clip
}

/** material3's Icon(imageVector, contentDescription, modifier, tint) with a packed tint. */
@Composable
fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long) {
    Icon(imageVector, contentDescription, modifier, Color(tint.toULong()))
}

/** clickable(interactionSource, indication = null, enabled, onClick), which Java can't spell. */
fun clickable(modifier: Modifier, interactionSource: MutableInteractionSource, enabled: Boolean, onClick: () -> Any?): Modifier =
    modifier.clickable(interactionSource, null, enabled) { onClick() }

/** Brush.verticalGradient(colorStops), each stop's colour boxed (jk). */
fun verticalGradient(stops: Array<out Pair<*, *>>): androidx.compose.ui.graphics.Brush =
    androidx.compose.ui.graphics.Brush.verticalGradient(
        *stops.map { (it.first as Number).toFloat() to Color((it.second as jk).a.toULong()) }.toTypedArray()
    )
