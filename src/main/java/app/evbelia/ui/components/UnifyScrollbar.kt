/*
 * Draws a vertical scrollbar over the right edge of a scrollable node and lets the user drag or
 * press it. The two public `unifyScrollbar` modifiers reduce a `LazyListState` or `ScrollState` to
 * three lambdas: range, current value and a raw scroll delta. They pass these to
 * `scrollbarModifier`, which installs a pointer handler and a draw step. Both the handler and the
 * draw step call `scrollbarGeometry` on each gesture or frame to size the track and thumb from the
 * measured height and the range, and `scrollbarColumns` places them horizontally. A `dragging`
 * state, written by the gesture and read by the draw, picks the thumb colour.
 */
package app.evbelia.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.evbelia.ui.theme.UnifyPalette as UnifyColors
import kotlin.math.min

// The dp constants below are converted to px per draw/gesture via `toPx`.
private val CHANNEL = 18.dp        // the channel/gutter the rail occupies
private val MIN_THUMB = 24.dp      // minimum thumb length on very tall content

// Range and position are estimated from the mean size of the visible items.
internal fun Modifier.unifyScrollbar(
    state: LazyListState,
): Modifier = scrollbarModifier(
    key = state,
    range = { lazyRange(state.layoutInfo) },
    value = { lazyValue(state) },
    scrollBy = { delta -> state.dispatchRawDelta(delta) },
    grooveColor = UnifyColors.bgElevated,
)

/**
 * Scrollbar for a [ScrollState]; [grooveColor] is drawn behind the thumb.
 */
internal fun Modifier.unifyScrollbar(
    state: ScrollState,
    grooveColor: Color = UnifyColors.bgElevated,
): Modifier = scrollbarModifier(
    key = state,
    range = { state.maxValue },
    value = { state.value },
    scrollBy = { delta -> state.dispatchRawDelta(delta) },
    grooveColor = grooveColor,
)

/**
 * Reserves the scrollbar channel at the end edge while the content can scroll.
 */
internal fun Modifier.unifyScrollbarGutter(state: ScrollState): Modifier =
    this.padding(
        end = if (state.maxValue > 0) UnifyScrollbarChannel else 0.dp,
    )

/**
 * Width of the end-edge channel reserved by [unifyScrollbarGutter].
 */
val UnifyScrollbarChannel = 18.dp

/**
 * `key` restarts the gesture loop and resets `dragging` when a different state object is passed.
 * `range` and `value` are lambdas so that every gesture and frame reads the current scroll
 * position, not a captured one.
 */
private fun Modifier.scrollbarModifier(
    key: Any,
    range: () -> Int,
    value: () -> Int,
    scrollBy: (Float) -> Unit,
    grooveColor: Color,
): Modifier = composed {
    // This is Compose state, so setting it in the gesture invalidates the draw block, which reads
    // it to choose the thumb colour.
    var dragging by remember(key) { mutableStateOf(false) }
    Modifier
        .pointerInput(key) {
            awaitEachGesture {
                // With the Initial pass and `requireUnconsumed = false`, the scrollbar sees the
                // press before the content below it does, even if something already consumed it.
                val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                val max = range()
                // When there is nothing to scroll, the press is left to the content.
                if (max <= 0) return@awaitEachGesture
                // Only presses within `CHANNEL` of the right edge start a drag. For example, at
                // width 400px and density 2, the channel is 36px, so `x` must be at least 364.
                if (down.position.x < size.width - CHANNEL.toPx()) return@awaitEachGesture
                val geometry = scrollbarGeometry(
                    measuredHeight = size.height.toFloat(),
                    maxValue = max,
                    value = value(),
                    endMarginPx = UnifyScrollbarEndMargin.toPx(),
                    minThumbPx = MIN_THUMB.toPx(),
                ) ?: return@awaitEachGesture
                // Geometry is computed once at the press, so `travel` stays fixed for the whole
                // drag.
                down.consume()
                dragging = true
                try {
                    // A press off the thumb jumps the thumb centre to the pointer.
                    if (down.position.y !in geometry.thumbTop..(geometry.thumbTop + geometry.thumbHeight)) {
                        val target = scrollValueForThumbCentre(down.position.y, geometry, max)
                        // `scrollBy` takes a delta, so the jump is the target minus the current
                        // position.
                        scrollBy((target - value()).toFloat())
                    }
                    do {
                        val event = awaitPointerEvent(pass = PointerEventPass.Initial)
                        // If the pointer that went down is no longer in the event, the drag ends.
                        val change = event.changes.find { it.id == down.id } ?: break
                        if (!change.pressed) {
                            change.consume()
                            break
                        }
                        // Track px are scaled to the scroll range.
                        val dy = change.position.y - change.previousPosition.y
                        // Zero `travel` means the thumb fills the track, and dividing by it would
                        // be undefined.
                        if (dy != 0f && geometry.travel > 0f) {
                            // Track pixels are scaled by `max / travel`. With travel 726px and max
                            // 3000, a 10px move scrolls about 41px.
                            scrollBy(dy * max / geometry.travel)
                        }
                        change.consume()
                    } while (true)
                } finally {
                    // `finally` clears the flag even when the gesture coroutine is cancelled
                    // mid-drag.
                    dragging = false
                }
            }
        }
        .drawWithContent {
            // The content is drawn first so that the groove and thumb sit on top of it.
            drawContent()
            val geometry = scrollbarGeometry(
                measuredHeight = size.height,
                maxValue = range(),
                value = value(),
                endMarginPx = UnifyScrollbarEndMargin.toPx(),
                minThumbPx = MIN_THUMB.toPx(),
            ) ?: return@drawWithContent
            val col = scrollbarColumns(
                measuredWidth = size.width,
                horizontalMarginPx = UnifyScrollbarGrooveInset.toPx(),
                grooveWidthPx = UnifyScrollbarGrooveWidth.toPx(),
                thumbWidthPx = UnifyScrollbarThumbWidth.toPx(),
            )
            // Groove
            drawRoundRect(
                color = grooveColor,
                topLeft = Offset(col.grooveLeft, geometry.trackTop),
                size = Size(col.grooveWidth, geometry.trackHeight),
                cornerRadius = CornerRadius(col.grooveWidth / 2f),
            )
            // Thumb; brightens while dragged.
            drawRoundRect(
                color = if (dragging) UnifyScrollbarThumbActive else UnifyScrollbarThumb,
                topLeft = Offset(col.thumbLeft, geometry.thumbTop),
                size = Size(col.thumbWidth, geometry.thumbHeight),
                cornerRadius = CornerRadius(col.thumbWidth / 2f),
            )
        }
}

/** Mean main-axis size of the visible items, spacing included. */
private fun lazyMeanItem(info: LazyListLayoutInfo): Float {
    val items = info.visibleItemsInfo
    if (items.isEmpty()) return 0f
    // Items of 100, 120 and 140px with 10px spacing give 360/3 + 10 = 130.
    return items.sumOf { it.size }.toFloat() / items.size + info.mainAxisItemSpacing
}

/** Estimated scrollable range in px. */
private fun lazyRange(info: LazyListLayoutInfo): Int {
    val mean = lazyMeanItem(info)
    // With no visible items, the mean is 0 and the list is treated as not scrollable.
    if (mean <= 0f) return 0
    val viewport = info.viewportEndOffset - info.viewportStartOffset
    // The last item has no trailing spacing, hence the single subtraction. With mean 130, 50
    // items, spacing 10, no padding and an 800px viewport, the range is 6500 - 10 - 800 = 5690.
    val range = (mean * info.totalItemsCount - info.mainAxisItemSpacing +
        info.beforeContentPadding + info.afterContentPadding - viewport).toInt()
    return range.coerceAtLeast(0)
}

/** Estimated scroll position in px. */
private fun lazyValue(state: LazyListState): Int {
    val mean = lazyMeanItem(state.layoutInfo)
    // Index 3, mean 130 and offset 40 give 430. Mixed item sizes make this only approximate.
    return (state.firstVisibleItemIndex * mean + state.firstVisibleItemScrollOffset).toInt()
}

/**
 * For height 1000, max 3000, margin 16 and min thumb 48: track = 968, thumb = 1000/4000 × 968 =
 * 242, travel = 726. A value of 1500 gives fraction 0.5, so thumbTop = 16 + 363 = 379. A null
 * result means nothing is drawn or dragged.
 */
internal fun scrollbarGeometry(
    measuredHeight: Float,
    maxValue: Int,
    value: Int,
    endMarginPx: Float,
    minThumbPx: Float,
): ScrollbarGeometry? {
    if (maxValue <= 0) return null
    val trackHeight = measuredHeight - 2f * endMarginPx
    if (trackHeight <= 0f) return null
    val thumbHeight = (measuredHeight / (measuredHeight + maxValue) * trackHeight)
        .coerceIn(min(minThumbPx, trackHeight), trackHeight)
    val travel = (trackHeight - thumbHeight).coerceAtLeast(0f)
    // The value is clamped so that an estimate outside 0..max cannot push the thumb past the
    // track.
    val fraction = (value.coerceIn(0, maxValue) / maxValue.toFloat())
    val thumbTop = endMarginPx + travel * fraction
    return ScrollbarGeometry(endMarginPx, trackHeight, thumbTop, thumbHeight)
}

internal fun scrollbarColumns(
    measuredWidth: Float,
    horizontalMarginPx: Float,
    grooveWidthPx: Float,
    thumbWidthPx: Float,
): ScrollbarColumns {
    // Width 300, inset 10, groove 16 and thumb 12 give grooveLeft = 274 and thumbLeft = 276, so
    // the thumb is centred in the groove.
    val grooveLeft = measuredWidth - horizontalMarginPx - grooveWidthPx
    val thumbLeft = grooveLeft + (grooveWidthPx - thumbWidthPx) / 2f
    return ScrollbarColumns(grooveLeft, grooveWidthPx, thumbLeft, thumbWidthPx)
}

/**
 * The pointer is placed at the thumb centre. With the geometry traced above, y = 500 gives (500 -
 * 16 - 121)/726 = 0.5, so the value is 1500.
 */
internal fun scrollValueForThumbCentre(
    y: Float,
    geometry: ScrollbarGeometry,
    maxValue: Int,
): Int {
    // A thumb that fills the track cannot move, so the value is pinned to the top.
    if (geometry.travel <= 0f) return 0
    val fraction = ((y - geometry.trackTop - geometry.thumbHeight / 2f) / geometry.travel)
        .coerceIn(0f, 1f)
    return (fraction * maxValue).toInt()
}

/**
 * A 6dp thumb inside the 8dp groove leaves 1dp on each side. The 5dp inset leaves 18 - 5 - 8 = 5dp
 * on the other side of the groove.
 */
val UnifyScrollbarThumbWidth = 6.dp
val UnifyScrollbarGrooveWidth = 8.dp
// Centres the groove in the 18dp channel.
val UnifyScrollbarGrooveInset = 5.dp
/**
 * This is applied at both the top and the bottom, so the track is the measured height minus twice
 * this margin.
 */
val UnifyScrollbarEndMargin = 8.dp

// Thumb at rest.
val UnifyScrollbarThumb = Color(0xFF9A9A9A)
// Thumb while dragged.
val UnifyScrollbarThumbActive = Color(0xFFF4F4F4)
// Groove colour for use on elevated surfaces.
val ScrollbarGrooveOnElevated: Color
    get() = UnifyColors.bgInset
