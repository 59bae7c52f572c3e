/*
 * Shows a full-screen modal overlay with a rounded panel holding an uppercase title, an optional
 * close button and the caller's footer, plus a separate content slot. UnifyDialog opens a platform
 * Dialog and passes its parameters to DialogBody. DialogBody takes over the dialog window so the
 * overlay draws under the system bars and the soft keyboard resizes it. A global layout listener
 * records keyboard visibility and the visible display frame into state. Those values decide
 * whether the panel is centered or pinned near the top, how tall it may grow when fitToVisible is
 * set, and where the content slot goes.
 */
package app.evbelia.ui.components

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.evbelia.ui.icons.UnifyIcons
import app.evbelia.ui.theme.UnifyPalette as UnifyColors

/**
 * Floor for the panel's height cap in fit mode, so a tiny visible frame still allows a panel at
 * least this tall.
 */
private val FIT_MIN = 200.dp

/**
 * Widest the content slot may grow, whether it sits under the panel or at the bottom edge.
 */
private val NOTICE_MAX = 416.dp

// Slack kept free around the panel when it is sized to fit the visible window.
private val FIT_SLACK = 8.dp

// Room kept free for the toast slot above the panel while it is top-aligned.
private val FIT_TOAST_SLOT = 64.dp

/**
 * Gap between the visible frame's top and the panel while top-aligned; it is also subtracted from
 * the panel's height cap.
 */
private val FIT_TOP = 24.dp

@Composable
fun UnifyDialog(
    title: String,
    onClick: () -> Unit,
    dismissible: Boolean = true,
    content: @Composable () -> Unit = {},
    fitToVisible: Boolean = false,
    label: String? = null,
    footer: @Composable () -> Unit
) {
    // Read outside the Dialog and provided again inside it, so dp and sp inside the dialog convert
    // with the caller's density.
    val density = LocalDensity.current
    // Outside clicks are off at the platform level because the full-size overlay below catches
    // taps instead; back press dismisses only when dismissible.
    Dialog(
        onDismissRequest = { if (dismissible) onClick() },
        properties = DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        CompositionLocalProvider(LocalDensity provides density) {
            DialogBody(dismissible, onClick, title, content, fitToVisible, label, footer)
        }
    }
}

@Composable
private fun DialogBody(
    dismissible: Boolean,
    onClick: () -> Unit,
    title: String,
    content: @Composable () -> Unit,
    fitToVisible: Boolean,
    label: String?,
    footer: @Composable () -> Unit
) {
    // The dialog's own window, or null if the view's parent is not a DialogWindowProvider; each
    // window call below is skipped on null.
    val window = (LocalView.current.parent as? DialogWindowProvider)?.window
    // SideEffect runs after every committed composition, so these settings are reapplied each
    // time; they drop the window animation and the platform dim, leaving the overlay background as
    // the only shade.
    SideEffect {
        window?.setWindowAnimations(0)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setDimAmount(0f)
    }
    SideEffect {
        if (window != null) {
            // With decor fitting off and adjust-resize on, the window hands keyboard and system
            // bar insets to Compose, which the ime and navigationBars insets below read.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }
    // Keyboard state as Compose sees it; it is combined with the listener's keyboardOpen so either
    // source can switch the layout.
    val imeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    val view = LocalView.current
    var keyboardOpen by remember { mutableStateOf(false) }
    // Top and bottom of the visible display frame in pixels; both stay 0 until the first layout
    // pass, and a zero bottom leaves the panel uncapped.
    var contentTopPx by remember { mutableStateOf(0) }
    var contentBottomPx by remember { mutableStateOf(0) }
    // Holds the overlay's y position in the window, written by onGloballyPositioned below.
    var contentHeightPx by remember { mutableStateOf(0f) }
    // Follows the keyboard and the window's visible display frame on every layout pass.
    DisposableEffect(view) {
        val rect = Rect()
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every global layout, so keyboard state and frame bounds refresh whenever the
            // keyboard opens or closes or the window resizes.
            keyboardOpen = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true
            view.getWindowVisibleDisplayFrame(rect)
            contentTopPx = rect.top
            contentBottomPx = rect.bottom
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
    // While the keyboard is up, the content slot moves under the panel. The panel goes top-aligned
    // on imeVisible alone, but on keyboardOpen only in fit mode.
    val showNoticeOnTop = imeVisible || keyboardOpen
    val topAligned = imeVisible || (fitToVisible && keyboardOpen)
    val density = LocalDensity.current
    // Visible frame height minus reserved room. Top-aligned reserves 24 + 64 + 8 = 96dp; centered
    // reserves 8dp on each side. A 600dp frame gives 504dp or 584dp; on a small frame the result
    // can go negative, which the FIT_MIN floor catches.
    val contentMaxHeight = with(density) { (contentBottomPx - contentTopPx).toDp() } -
        if (topAligned) FIT_TOP + FIT_TOAST_SLOT + FIT_SLACK else FIT_SLACK * 2f
    // Offset of the visible frame's top below the overlay's own top edge.
    val bodyHeight = with(density) { (contentTopPx - contentHeightPx).coerceAtLeast(0f).toDp() }
    val bodyScroll = rememberScrollState()
    // Keyed on the scroll range as well, so when the keyboard shrinks the panel and the range
    // grows, the footer is scrolled to its end again.
    LaunchedEffect(topAligned, bodyScroll.maxValue) {
        if (fitToVisible && topAligned) bodyScroll.animateScrollTo(bodyScroll.maxValue)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { contentHeightPx = it.positionInWindow().y }
            .background(UnifyColors.bgOverlay)
            .instantClickable(dismissible, onClick),
        contentAlignment = if (topAligned) Alignment.TopCenter else Alignment.Center
    ) {
        // Stacks the panel and, in keyboard mode, the content slot; the top padding moves them
        // below the visible frame's top plus FIT_TOP only while top-aligned.
        Column(
            modifier = Modifier
                .padding(top = if (topAligned) bodyHeight + FIT_TOP else 0.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // In fit mode the panel drops its end padding so the scrollbar can reach the edge; the
            // title row and the scroll column add the 24dp back themselves.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .widthIn(max = 384.dp)
                    .then(
                        if (fitToVisible && contentBottomPx > 0) {
                            // The cap applies only in fit mode and only after the listener has
                            // reported a frame.
                            Modifier.heightIn(max = contentMaxHeight.coerceAtLeast(FIT_MIN))
                        } else {
                            Modifier
                        }
                    )
                    .clip(RoundedCornerShape(16.dp))
                    .background(UnifyColors.bgInset)
                    .cssBorder(UnifyColors.bgSurface, 16.dp)
                    // Swallows taps so they don't reach the overlay behind the panel.
                    .instantClickable(onClick = {})
                    .padding(start = 24.dp, top = 24.dp, end = if (fitToVisible) 0.dp else 24.dp, bottom = 24.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = if (fitToVisible) 24.dp else 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title is uppercased, the optional label follows after three spaces in
                    // smaller regular type, and overflow on the single line ends in an ellipsis.
                    Text(
                        text = buildAnnotatedString {
                            append(title.uppercase())
                            if (label != null) {
                                withStyle(
                                    SpanStyle(
                                        color = UnifyColors.light,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal,
                                        letterSpacing = 0.sp
                                    )
                                ) {
                                    append("   " + label)
                                }
                            }
                        },
                        modifier = Modifier.weight(1f),
                        color = UnifyColors.white,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 1.12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The close button appears only for dismissible dialogs, matching the
                    // back-press rule.
                    if (dismissible) {
                        Spacer(Modifier.width(12.dp))
                        Box(
                            modifier = Modifier
                                .size(28.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .instantClickable(onClick = onClick),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = UnifyIcons.Close,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = UnifyColors.light
                            )
                        }
                    }
                }
                Spacer(Modifier.height(12.dp))
                if (fitToVisible) {
                    // Weight with fill set to false lets the footer shrink to the height cap and
                    // scroll, without stretching a short footer.
                    Column(
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .unifyScrollbar(bodyScroll)
                            .verticalScroll(bodyScroll)
                            .padding(end = 24.dp)
                    ) {
                        footer()
                    }
                } else {
                    footer()
                }
            }
            // Exactly one of the two content slots is composed, chosen by showNoticeOnTop.
            if (showNoticeOnTop) {
                Box(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .heightIn(min = 48.dp)
                        .widthIn(max = NOTICE_MAX)
                ) {
                    content()
                }
            }
        }
        if (!showNoticeOnTop) {
            // Without the keyboard, the content slot sits at the bottom, padded past the
            // navigation bar and then 16dp higher.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .padding(bottom = 16.dp)
                    .widthIn(max = NOTICE_MAX)
            ) {
                content()
            }
        }
    }
}
