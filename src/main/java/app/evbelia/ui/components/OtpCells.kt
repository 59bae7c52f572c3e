/*
 * Draws a six-digit code entry as a row of cells over a hidden text field, which owns the keyboard
 * and the input. Each edit is cut down to digits, capped at six and handed to onValueChange, and
 * onComplete fires once six digits are present. The cells read the caller's value rather than the
 * field's own text, so the caller must pass the filtered string back in as value.
 */
package app.evbelia.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbelia.ui.theme.UnifyPalette as UnifyColors
import app.evbelia.ui.theme.UnifyRadii as UnifyRadius

/**
 * Sets both the input cap and the number of cells drawn, so changing it changes both together.
 */
internal const val OTP_CELL_COUNT = 6

@Composable
@JvmName("OtpCells")
internal fun OtpCells(
    value: String,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    onComplete: () -> Unit,
    modifier: Modifier = Modifier,
    autoFocus: Boolean = true,
) {
    // Links the hidden field to the auto-focus effect below, and is remembered so the same
    // requester survives recomposition.
    val focusRequester = remember { FocusRequester() }
    // Updated by onFocusChanged on the field; no cell is highlighted while this is false.
    var focused by remember { mutableStateOf(false) }

    // Keyed on autoFocus, so it runs on first composition and again whenever the flag changes;
    // runCatching swallows a failed requestFocus and leaves the field unfocused.
    LaunchedEffect(autoFocus) {
        if (autoFocus) {
            runCatching { focusRequester.requestFocus() }
        }
    }

    Box(modifier = modifier.fillMaxWidth()) {
        // The text field itself stays invisible; the cells below show the digits.
        BasicTextField(
            value = value,
            onValueChange = { raw ->
                val next = raw.filter(Char::isDigit).take(OTP_CELL_COUNT)
                onValueChange(next)
                if (next.length == OTP_CELL_COUNT) {
                    // Fires on every edit whose filtered result is six digits long, so typing into
                    // an already full value fires it again with the same six digits.
                    onComplete()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .focusRequester(focusRequester)
                .onFocusChanged { focused = it.isFocused },
            enabled = enabled,
            textStyle = TextStyle(color = Color.Transparent),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done,
            ),
            singleLine = true,
            cursorBrush = SolidColor(Color.Transparent),
            decorationBox = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Cells past the value's length get a null char and show empty text.
                    repeat(OTP_CELL_COUNT) { index ->
                        val char = value.getOrNull(index)
                        // Highlights the next cell to fill, clamped to the last one: "123" makes
                        // index 3 active, and six digits keep index 5 active.
                        val active = focused && minOf(value.length, OTP_CELL_COUNT - 1) == index
                        // Each cell takes an equal share of the row width, and its border colour
                        // follows active.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(52.dp)
                                .clip(RoundedCornerShape(UnifyRadius.md))
                                .background(UnifyColors.bgElevated)
                                .cssBorder(if (active) UnifyColors.white else secondaryBorder),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(text = char?.toString().orEmpty(), color = UnifyColors.white, fontSize = 18.sp)
                        }
                    }
                }
            },
        )
    }
}
