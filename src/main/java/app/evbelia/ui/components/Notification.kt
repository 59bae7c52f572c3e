/*
 * Renders short notices as either a floating toast card or a full-width strip, both driven by a
 * nullable message that the caller owns. Each composable starts a message-keyed timer that calls
 * onDismiss, and fades its content in and out over NOTICE_FADE_MS. While fading out, the last
 * message and kind are latched, so the exit animation still has text and colours to draw. The
 * caller must set message back to null from onDismiss; visibility follows only that nullness, so
 * without it the notice stays on screen.
 */
package app.evbelia.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbelia.ui.icons.UnifyIcons
import app.evbelia.ui.theme.UnifyPalette as UnifyColors
import app.evbelia.ui.theme.UnifyRadii as UnifyRadius
import kotlinx.coroutines.delay

/** How long each notice (toast/notification) stays before it is dismissed. */
const val NOTICE_DWELL_MS: Long = 3_000

/** The fade tween duration. */
const val NOTICE_FADE_MS: Int = 240

/**
 * Draws a 20dp circle filled with accentBg and ringed in accent, holding a 14dp icon tinted
 * onAccent that is picked by kind; the icon has no content description, so the message text next
 * to it has to carry the meaning.
 */
@Composable
private fun NoticeGlyph(
    kind: NoticeKind,
    accent: Color,
    accentBg: Color,
    onAccent: Color,
) {
    Box(
        modifier = Modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(accentBg)
            .cssCircleBorder(accent),
        contentAlignment = Alignment.Center,
    ) {
        when (kind) {
            NoticeKind.SUCCESS -> Icon(UnifyIcons.Check, contentDescription = null, modifier = Modifier.size(14.dp), tint = onAccent)
            NoticeKind.WARNING -> Icon(UnifyIcons.Bang, contentDescription = null, modifier = Modifier.size(14.dp), tint = onAccent)
            NoticeKind.ERROR -> Icon(UnifyIcons.Close, contentDescription = null, modifier = Modifier.size(14.dp), tint = onAccent)
        }
    }
}

/**
 * A toast card. It is shown while [message] is non-null; after [dwellMillis] it calls [onDismiss]
 * (a tap dismisses it too). The last message and kind are kept so the card stays readable while
 * it fades out.
 */
@Composable
fun UnifyToast(
    message: String?,
    kind: NoticeKind,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    dwellMillis: Long = NOTICE_DWELL_MS,
) {
    // Restarts on every new message; a null message only cancels the pending dismiss.
    LaunchedEffect(message) {
        // A dwellMillis of zero or less turns off auto-dismiss, leaving a tap as the only way out;
        // because the effect is keyed on the message string, setting the same text again without a
        // null in between does not restart the timer.
        if (message != null && dwellMillis > 0) {
            delay(dwellMillis)
            // This is the onDismiss captured when the effect launched; a different lambda passed
            // while the timer runs is not the one called.
            onDismiss()
        }
    }
    // When message turns null, the content stays composed for the 240 ms fade, even though message
    // is already null.
    AnimatedVisibility(
        visible = message != null,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(NOTICE_FADE_MS)),
        exit = fadeOut(animationSpec = tween(NOTICE_FADE_MS)),
    ) {
        // During the exit fade, message is null, so these latches return the last non-null text
        // and kind instead of blanking the card mid-fade.
        val lastMessage = rememberLast(message)
        val lastKind = rememberLastKind(message, kind)
        val colors = UnifyColors
        // The when is an expression, so it must cover every NoticeKind; success pairs a deep green
        // border with a lighter green icon, while warning and error use one colour for both.
        val (accent, accentBg, onAccent) = when (lastKind) {
            NoticeKind.SUCCESS -> Triple(colors.greenDeep, colors.greenBg, colors.green)
            NoticeKind.WARNING -> Triple(colors.yellow, colors.yellowBg, colors.yellow)
            NoticeKind.ERROR -> Triple(colors.red, colors.redBg, colors.red)
        }
        // The first padding sits outside the clip and background, giving a 16dp transparent
        // margin, and the tap target starts after the border, so taps in that margin do not
        // dismiss.
        Row(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(UnifyRadius.lg))
                .background(accentBg)
                .cssBorder(accent, UnifyRadius.lg)
                .instantClickable(onClick = onDismiss)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            NoticeGlyph(lastKind, accent, accentBg, onAccent)
            // Long messages wrap to two lines and then end in an ellipsis; the strip below allows
            // only one.
            Text(
                lastMessage,
                color = colors.white,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * A full-width, dismissable notification strip. Same colour table as [UnifyToast]; it calls
 * [onDismiss] after [dwellMillis] or when tapped.
 */
@Composable
fun UnifyNotification(
    message: String?,
    kind: NoticeKind,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    dwellMillis: Long = NOTICE_DWELL_MS,
) {
    // Restarts on every new message; a null message only cancels the pending dismiss.
    LaunchedEffect(message) {
        if (message != null && dwellMillis > 0) {
            delay(dwellMillis)
            onDismiss()
        }
    }
    AnimatedVisibility(
        visible = message != null,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(NOTICE_FADE_MS)),
        exit = fadeOut(animationSpec = tween(NOTICE_FADE_MS)),
    ) {
        // Same latching as the toast, so the strip keeps its text and colours through its
        // fade-out.
        val lastMessage = rememberLast(message)
        val lastKind = rememberLastKind(message, kind)
        val colors = UnifyColors
        val (accent, accentBg, onAccent) = when (lastKind) {
            NoticeKind.SUCCESS -> Triple(colors.greenDeep, colors.greenBg, colors.green)
            NoticeKind.WARNING -> Triple(colors.yellow, colors.yellowBg, colors.yellow)
            NoticeKind.ERROR -> Triple(colors.red, colors.redBg, colors.red)
        }
        // Unlike the toast's minimum height, the height here is fixed at 48dp with no vertical
        // padding, which is why the text is capped at one line.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(UnifyRadius.lg))
                .background(accentBg)
                .cssBorder(accent, UnifyRadius.lg)
                .instantClickable(onClick = onDismiss)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            NoticeGlyph(lastKind, accent, accentBg, onAccent)
            Text(
                lastMessage,
                color = colors.white,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/** Latches the last non-null message so content can be composed inside an AnimatedVisibility
 *  for its full exit animation even after the caller has set its state back to null. */
@Composable
private fun rememberLast(message: String?): String {
    // Starts empty, but the first composition always has a non-null message, since content is only
    // entered on a non-null value, so that value replaces the empty string before it is read.
    val lastMessage = remember { mutableStateOf("") }
    if (message != null) {
        // Only non-null values overwrite the latch, so a null during the exit fade leaves the
        // previous text in place.
        lastMessage.value = message
    }
    return lastMessage.value
}

/** Latches the kind that belongs to the last non-null message. */
@Composable
private fun rememberLastKind(message: String?, kind: NoticeKind): NoticeKind {
    // The kind is seeded from the first call and then follows only the kinds passed alongside
    // non-null messages, for example SUCCESS with "Saved" stays SUCCESS even if kind changes while
    // message is null.
    val lastKind = remember { mutableStateOf(kind) }
    if (message != null) {
        lastKind.value = kind
    }
    return lastKind.value
}
