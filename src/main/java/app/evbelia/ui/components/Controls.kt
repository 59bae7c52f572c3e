/*
 * Provides the app's styled form controls: a single- or multi-line text field, a search box with a
 * clear button, caption and divider text, a text link, and primary and secondary buttons. Most of
 * them build their look from the same stack: a fixed ControlHeight or minimum height, clipping to
 * ControlShape, an elevated or blue background, then a border from the cssBorder family painted
 * over the content. Focus, hover and press state live in remembered Compose state inside each
 * control and only change border or text colour. The text value is always owned by the caller
 * through value and onValueChange. Multi-line fields call fieldEndPad to widen their end padding
 * once the scroll state reports overflow.
 */
package app.evbelia.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import unnamed.Layout
import unnamed.fv0
import androidx.compose.ui.unit.sp
import app.evbelia.ui.icons.UnifyIcons
import app.evbelia.ui.theme.UnifyPalette as UnifyColors
import app.evbelia.ui.theme.UnifyRadii as UnifyRadius

// Shared interactive controls: buttons, text fields and the border painters they use.

// Border stroke width in pixels, drawn inside the bounds.
const val BorderPx = 2f

/**
 * Height of single-line fields and the search box, and the minimum height of both buttons, so
 * these controls line up when stacked or placed side by side.
 */
val ControlHeight: Dp = 44.dp

val FieldInnerPad: Dp = 12.dp

// Test tag of the scrollable text area of a multi-line field.
const val FieldTextTag: String = "unify_field_text"

// Height of one line and vertical padding of a multi-line field.
private val MultiLineHeight: Dp = 20.dp
private val MultiLinePad: Dp = 12.dp

/**
 * Uses the same UnifyRadius.default that cssBorder takes by default, so the clip and the painted
 * border share one radius.
 */
private val ControlShape = RoundedCornerShape(UnifyRadius.default)

/**
 * Fixed height of TextAction, smaller than ControlHeight so the link sits lighter than a button.
 */
val TextActionHeight: Dp = 32.dp

/**
 * Text field whose text is owned by the caller. maxLines of 1 gives a fixed-height single-line
 * field; any value above 1 gives a field that grows to maxLines lines and then scrolls. Focus
 * changes reach onFocusChange only when they differ from the remembered value. The Done, Go, Next
 * and Send IME actions are all routed to onImeAction.
 */
@Composable
@JvmName("UnifyTextField_KSz0b98")
fun UnifyTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    onImeAction: () -> Unit = {},
    onFocusChange: (Boolean) -> Unit = {},
    focusRequester: FocusRequester? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    maxLines: Int = 1,
    horizontalPadding: Dp = 16.dp,
) {
    // Mirrors the inner text field's focus so the border can turn white while editing.
    var isFocused by remember { mutableStateOf(false) }

    // A maxLines of 0 or below also counts as single-line here.
    val isMultiLine = maxLines > 1
    // Created for every field but attached only by the multi-line branches below.
    val scrollState = rememberScrollState()

    // Multi-line: grow with maxLines. Single-line: fixed height.
    val heightModifier = if (isMultiLine) {
        // Example: maxLines = 4 gives a max of 20 * 4 + 12 * 2 = 104 dp, while min keeps at least
        // the 44 dp single-line height.
        Modifier.heightIn(
            min = ControlHeight,
            max = MultiLineHeight * maxLines + MultiLinePad * 2,
        )
    } else {
        Modifier.height(ControlHeight)
    }

    // Multi-line fields scroll their text and leave room for the scrollbar groove.
    val contentModifier = if (isMultiLine) {
        // The paddings come after verticalScroll, so they lie inside the scrolled content and move
        // with the text. The end padding reads scrollState.maxValue, which is above 0 only once
        // the text overflows the height limit; the padding then grows by the groove inset and
        // width.
        Modifier.verticalScroll(scrollState)
            .padding(
                start = horizontalPadding,
                end = fieldEndPad(horizontalPadding, scrollState.maxValue > 0),
            )
            .padding(vertical = MultiLinePad)
            .testTag(FieldTextTag)
    } else {
        // End padding drops to 0 with trailing content, because the text field itself reserves 44
        // dp at its end for it.
        Modifier.padding(
            start = horizontalPadding,
            end = if (trailingContent != null) 0.dp else horizontalPadding,
        )
    }

    // Order matters: alpha dims everything drawn after it, clip cuts the background and border to
    // the rounded shape, and cssBorder paints after the content of the later modifiers.
    // contentModifier comes last, so scrolling and padding act inside the bordered box.
    Box(
        modifier.fillMaxWidth()
            .then(heightModifier)
            .alpha(if (isEnabled) 1f else 0.6f)
            .clip(ControlShape)
            .background(UnifyColors.bgElevated)
            .cssBorder(if (isFocused) UnifyColors.white else secondaryBorder)
            .then(
                if (isMultiLine) {
                    // Only multi-line fields get the scrollbar, driven by the same scrollState as
                    // the text.
                    Modifier.unifyScrollbar(scrollState, ScrollbarGrooveOnElevated)
                } else {
                    Modifier
                },
            )
            .then(contentModifier),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The 44 dp end padding matches the trailing box below, so typed text stops before it.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth()
                .padding(end = if (trailingContent != null) 44.dp else 0.dp)
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                .onFocusChanged {
                    // Comparing with the stored value makes onFocusChange fire once per real
                    // change, not on every focus event with an unchanged state.
                    if (it.isFocused != isFocused) {
                        isFocused = it.isFocused
                        onFocusChange(it.isFocused)
                    }
                },
            enabled = isEnabled,
            textStyle = TextStyle(
                color = UnifyColors.white,
                fontSize = 14.sp,
                lineHeight = if (isMultiLine) 20.sp else TextUnit.Unspecified,
            ),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = KeyboardActions(
                onDone = { onImeAction() },
                onGo = { onImeAction() },
                onNext = { onImeAction() },
                onSend = { onImeAction() },
            ),
            singleLine = !isMultiLine,
            maxLines = if (isMultiLine) Int.MAX_VALUE else 1,
            cursorBrush = SolidColor(UnifyColors.white),
            decorationBox = { innerTextField ->
                if (value.isEmpty()) {
                    // Drawn under the inner text field only while value is empty, with the same
                    // font size and line height, so the cursor lines up with the placeholder.
                    Text(
                        text = placeholder,
                        color = UnifyColors.light,
                        fontSize = 14.sp,
                        lineHeight = if (isMultiLine) 20.sp else TextUnit.Unspecified,
                    )
                }
                innerTextField()
            },
        )

        // Laid over the end of the field in a 44 dp square, the same size as ControlHeight.
        if (trailingContent != null) {
            Box(
                modifier = Modifier.align(Alignment.CenterEnd).size(44.dp),
                contentAlignment = Alignment.Center,
            ) {
                trailingContent()
            }
        }
    }
}

/**
 * Full-width centred 12 sp text whose colour defaults to the light theme colour.
 */
@Composable
fun Caption(text: String, modifier: Modifier = Modifier, color: Color = UnifyColors.light) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        color = color,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}

// A centered label between two horizontal rules.
@Composable
fun OrDivider(text: String, modifier: Modifier = Modifier) {
    // The two weighted rules split the width left after the label and the two 12 dp gaps equally,
    // which keeps the label centred.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.weight(1f).height(1.dp).background(UnifyColors.bgElevated))
        Text(
            text = text,
            color = UnifyColors.light,
            fontSize = 12.sp,
        )
        Box(Modifier.weight(1f).height(1.dp).background(UnifyColors.bgElevated))
    }
}

/**
 * Single-line search box with a leading search icon and a trailing clear button; clearing sends an
 * empty string through onValueChange. It has no enabled flag and, unlike UnifyTextField, wires no
 * IME action callback.
 */
@Composable
fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    clearDescription: String,
    modifier: Modifier = Modifier,
) {
    // Tracks focus only to switch the border colour.
    var hasFocus by remember { mutableStateOf(false) }

    Box(
        modifier = modifier.fillMaxWidth()
            .height(ControlHeight)
            .clip(ControlShape)
            .background(UnifyColors.bgElevated)
            .cssBorder(if (hasFocus) UnifyColors.white else secondaryBorder),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The 40 dp padding on each side keeps text clear of the 18 dp icons, which sit 12 dp in
        // from each edge and end 30 dp in.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth()
                .padding(start = 40.dp, end = 40.dp)
                .onFocusChanged { hasFocus = it.isFocused },
            textStyle = TextStyle(color = UnifyColors.white, fontSize = 14.sp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            singleLine = true,
            cursorBrush = SolidColor(UnifyColors.white),
            decorationBox = { innerTextField ->
                if (value.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = UnifyColors.light,
                        fontSize = 14.sp,
                    )
                }
                innerTextField()
            },
        )

        // Decorative, so it has no content description; the placeholder carries the meaning.
        Icon(
            UnifyIcons.Search,
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterStart).padding(start = 12.dp).size(18.dp),
            tint = UnifyColors.light,
        )

        // Clear button: only clickable and described while there is text.
        Box(
            modifier = Modifier.align(Alignment.CenterEnd)
                .padding(end = 12.dp)
                .size(18.dp)
                .then(Modifier.instantClickable(value.isNotEmpty()) { onValueChange("") })
                .semantics {
                    // Set only while text is present, so an empty field exposes no clear action to
                    // accessibility services.
                    if (value.isNotEmpty()) {
                        contentDescription = clearDescription
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            // The box keeps its 18 dp size when empty, so the text padding never shifts.
            if (value.isNotEmpty()) {
                Icon(
                    UnifyIcons.Close,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = UnifyColors.light,
                )
            }
        }
    }
}

// Right-aligned text link; brightens while hovered or pressed.
@Composable
fun TextAction(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same source is passed to clickable below, so hover and press events from it reach these
    // readers.
    val interactionSource = remember { MutableInteractionSource() }
    val isHovered by interactionSource.collectIsHoveredAsState()
    // Set by the collector below: a Press sets it, and a Release or Cancel clears it.
    var isPressed by remember { mutableStateOf(false) }

    // Keyed on the remembered interactionSource, so the collector starts once and runs until the
    // link leaves composition.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> isPressed = true
                is PressInteraction.Release, is PressInteraction.Cancel -> isPressed = false
            }
        }
    }

    // defaultMinSize keeps a 48 dp minimum width, so short labels still get a usable touch target.
    // indication is null, so the only press feedback is the text colour change.
    Box(
        modifier = modifier
            .height(TextActionHeight)
            .defaultMinSize(minWidth = 48.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.CenterEnd,
    ) {
        Text(
            text = label,
            color = if (!isHovered && !isPressed) UnifyColors.light else UnifyColors.white,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 16.sp,
            maxLines = 1,
        )
    }
}

/**
 * Full-width outlined button on the elevated background. While loading it shows only a 20 dp
 * spinner; otherwise it shows an optional icon 12 dp before the label. When disabled or loading it
 * is dimmed to 0.6 and passes false to instantClickable.
 */
@Composable
fun SecondaryButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    icon: (@Composable () -> Unit)? = null,
) {
    // Loading counts as not interactive even when enabled is true.
    val isActionInteractive = enabled && !isLoading

    // defaultMinSize rather than a fixed height lets a long label grow the button past 44 dp.
    // instantClickable comes before padding, so the padded area is part of the click target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = ControlHeight)
            .alpha(if (isActionInteractive) 1f else 0.6f)
            .clip(ControlShape)
            .background(UnifyColors.bgElevated)
            .cssBorder(secondaryBorder)
            .instantClickable(isActionInteractive, onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spinner replaces the label and icon entirely, so the content width changes while
        // loading.
        if (isLoading) {
            UnifySpinner(size = 20.dp)
        } else {
            if (icon != null) {
                icon()
                Spacer(Modifier.width(12.dp))
            }

            Text(
                text = label,
                color = UnifyColors.white,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/** cssBorder as the compiler-output code calls it: on the modifier stand-in, a packed colour and a radius in dp. */
@JvmName("cssBorder_Hht5A8o")
fun cssBorderOf(modifier: Layout, color: Long, cornerRadius: Float): unnamed.Modifier =
    fv0.wrap(fv0.real(modifier).cssBorder(Color(color.toULong()), cornerRadius.dp)) as unnamed.Modifier

/** cssBorderShape as the compiler-output code calls it: on the modifier stand-in, with a packed colour. */
@JvmName("cssBorderShape_bw27NRU")
fun cssBorderShapeOf(modifier: Layout, color: Long, shape: Shape): fv0 = fv0.wrap(fv0.real(modifier).cssBorderShape(Color(color.toULong()), shape))

/** cssCircleBorder as the compiler-output code calls it: on the modifier stand-in, with a packed colour. */
@JvmName("cssCircleBorder_4WTKRHQ")
fun cssCircleBorderOf(modifier: Layout, color: Long): Layout = fv0.wrap(fv0.real(modifier).cssCircleBorder(Color(color.toULong())))

/**
 * Filled blue counterpart of SecondaryButton, with no border and no icon slot but the same sizing,
 * dimming and spinner behaviour.
 */
@Composable
fun PrimaryButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    // Disabled or loading buttons are dimmed to 0.6 opacity and ignore clicks.
    val isActionInteractive = enabled && !isLoading

    // No border is painted; the blue background alone sets it apart from SecondaryButton.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = ControlHeight)
            .alpha(if (isActionInteractive) 1f else 0.6f)
            .clip(ControlShape)
            .background(UnifyColors.blue)
            .instantClickable(isActionInteractive, onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (isLoading) {
            UnifySpinner(size = 20.dp)
        } else {
            Text(
                text = label,
                color = UnifyColors.white,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

// End padding of a multi-line field; widened by the scrollbar groove while the text scrolls.
fun fieldEndPad(horizontalPadding: Dp, hasScroll: Boolean): Dp {
    // Example: 16 dp padding with hasScroll true becomes 16 dp plus the groove inset plus the
    // groove width, leaving room beside the text for the scrollbar.
    if (hasScroll) {
        return horizontalPadding + UnifyScrollbarGrooveInset + UnifyScrollbarGrooveWidth
    }
    return horizontalPadding
}

// Rounded border of BorderPx width drawn over the content, inside the bounds.
fun Modifier.cssBorder(
    color: Color,
    cornerRadius: Dp = UnifyRadius.default,
): Modifier = drawWithContent {
    // Content is drawn first, so the border stays visible above the backgrounds and children.
    drawContent()
    // A stroke is centred on its path, so offsetting by half the width and shrinking by the full
    // width keeps the 2 px stroke inside the bounds. For example, a 100 x 44 px box gets a rect at
    // (1, 1) of size 98 x 42. The radius is cut by 1 px, half the stroke, so the stroke's outer
    // edge follows the clip's curve.
    drawRoundRect(
        color = color,
        topLeft = Offset(BorderPx / 2f, BorderPx / 2f),
        size = Size(size.width - BorderPx, size.height - BorderPx),
        cornerRadius = CornerRadius(cornerRadius.toPx() - 1f),
        style = Stroke(width = BorderPx),
    )
}

// Border of BorderPx width following the given shape, drawn over the content, inside the bounds.
fun Modifier.cssBorderShape(
    color: Color,
    shape: Shape,
): Modifier = drawWithContent {
    drawContent()
    // The outline is built for the size shrunk by the stroke width and then shifted by half of it,
    // the same inset cssBorder uses, so a stroke along any shape stays inside the bounds.
    val outline = shape.createOutline(
        Size(size.width - BorderPx, size.height - BorderPx),
        layoutDirection,
        this,
    )
    translate(BorderPx / 2f, BorderPx / 2f) {
        drawOutline(outline, color, style = Stroke(width = BorderPx))
    }
}

// Circular border of BorderPx width drawn over the content, inside the bounds.
fun Modifier.cssCircleBorder(color: Color): Modifier = drawWithContent {
    drawContent()
    // drawCircle centres on the box by default. The radius is half the shorter side minus half the
    // stroke: a 40 x 30 px box gives (30 - 2) / 2 = 14 px, so the stroke's outer edge touches the
    // shorter sides.
    drawCircle(
        color = color,
        radius = (size.minDimension - BorderPx) / 2f,
        style = Stroke(width = BorderPx),
    )
}
