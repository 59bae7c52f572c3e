/*
 * Draws a two-step sign-in screen as a stateless composable: every shown value comes from
 * LoginState and every user action goes out through a callback, so the caller must write changes
 * back into the state for anything on screen to move. LoginScreen picks the email step or the code
 * step from the step value and gates its actions on the busy and agreed flags. LegalConsent draws
 * the round consent toggle and the tappable terms and privacy words, OtpCells draws digit cells
 * over a hidden text field, and TextLink is a small tappable label used for resending. Errors
 * appear in a toast driven by the error key.
 */
package app.evbelia.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbelia.ui.components.GoogleMark
import app.evbelia.ui.components.NoticeKind
import app.evbelia.ui.components.OrDivider
import app.evbelia.ui.components.PrimaryButton
import app.evbelia.ui.components.SecondaryButton
import app.evbelia.ui.components.UnifyTextField
import app.evbelia.ui.components.UnifyToast
import app.evbelia.ui.components.cssBorder
import app.evbelia.ui.components.cssCircleBorder
import app.evbelia.ui.components.dismissFocusOnTapOutside
import app.evbelia.ui.components.instantClickable
import app.evbelia.ui.components.secondaryBorder
import app.evbelia.ui.components.stableSystemBars
import app.evbelia.ui.i18n.rememberT
import app.evbelia.ui.i18n.t
import app.evbelia.ui.icons.UnifyIcons
import app.evbelia.ui.theme.UnifyPalette as UnifyColors
import app.evbelia.ui.theme.UnifyRadii as UnifyRadius

/**
 * Login screen with two steps, driven by [LoginState.step]:
 *  - EMAIL: email input → sign-in button, "or" divider, Google and Telegram
 *    buttons, terms/privacy consent checkbox.
 *  - CODE : 6-digit code cells → verify button and a resend link. The system
 *    back action returns to the email step.
 */

const val OTP_LENGTH = 6
/**
 * The consent links pass these addresses unchanged to onOpenLegal; this screen does not open them
 * itself.
 */
const val PRIVACY_URL = "https://www.acme-shield.example/privacy"
const val TERMS_URL = "https://www.acme-shield.example/terms"

/**
 * Holds no state of its own apart from remembered UI helpers, so showing a typed email, a code
 * digit or the consent tick each depends on the caller feeding the matching callback's value back
 * through state.
 */
@Composable
fun LoginScreen(
    state: LoginState,
    onEmailChange: (String) -> Unit,
    onRequestOtp: () -> Unit,
    onCodeChange: (String) -> Unit,
    onVerifyOtp: () -> Unit,
    onResendCode: () -> Unit,
    onBackToEmail: () -> Unit,
    onGoogle: () -> Unit,
    onTelegram: () -> Unit,
    onLegalConsentChange: (Boolean) -> Unit,
    onOpenLegal: (String) -> Unit,
    onDismissError: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // t reads keys from the "login" group, so every bare key below, including the error key in the
    // toast, is looked up there.
    val t = rememberT("login")
    // Any step other than CODE renders the email step.
    val isCode = state.step == LoginStep.CODE
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current

    // The handler is enabled only on the code step, so on the email step back presses go to
    // whatever handles them outside this screen.
    BackHandler(enabled = isCode) { onBackToEmail() }

    // The clickable comes after the insets and keyboard padding, so its hit area is the padded
    // content region, and indication = null keeps background taps from showing a ripple.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .background(UnifyColors.bgBase)
                .dismissFocusOnTapOutside()
                .windowInsetsPadding(stableSystemBars)
                .imePadding()
                // Tapping the empty background hides the keyboard.
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // Focus is cleared before the keyboard is hidden; when no keyboard controller
                    // is available the safe call simply skips hiding.
                    focusManager.clearFocus()
                    keyboard?.hide()
                },
        contentAlignment = Alignment.Center,
    ) {
        // Scrolling keeps all controls reachable when imePadding shrinks the space. Padding is
        // applied inside the 340dp cap, so content is at most 340 − 2 × 24 = 292dp wide, and
        // animateContentSize animates the height change when the step switches.
        Column(
            modifier =
                Modifier
                    .verticalScroll(rememberScrollState())
                    .widthIn(max = 340.dp)
                    .animateContentSize()
                    .padding(horizontal = 24.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The logo is decorative, so it has no content description.
            Icon(
                imageVector = UnifyIcons.Logo,
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = UnifyColors.white,
            )
            Spacer(Modifier.height(16.dp))
            // The title is a fixed string and is not passed through t.
            Text(
                text = "ACME SHIELD",
                color = UnifyColors.white,
                fontSize = 36.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = (-0.9).sp,
                lineHeight = 40.sp,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = t("tagline"),
                color = UnifyColors.light,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
            )
            Spacer(Modifier.height(32.dp))

            // Email step: every sign-in path waits on consent, but the consent toggle itself stays
            // usable.
            if (!isCode) {
                // The keyboard's Go action requests a code only when consent is given, matching
                // the sign-in button's gate.
                UnifyTextField(
                    value = state.email,
                    onValueChange = onEmailChange,
                    placeholder = t("email_placeholder"),
                    isEnabled = !state.busy,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Go,
                    onImeAction = { if (state.agreed) onRequestOtp() },
                )
                Spacer(Modifier.height(16.dp))
                // The button is disabled while busy or before consent; isLoading shows progress
                // during a request.
                PrimaryButton(
                    label = t("submit_signin"),
                    onClick = onRequestOtp,
                    isLoading = state.busy,
                    enabled = !state.busy && state.agreed,
                )
                Spacer(Modifier.height(16.dp))
                OrDivider(t("divider_or"))
                Spacer(Modifier.height(16.dp))
                // The Google and Telegram buttons share the sign-in button's gate, so no sign-in
                // path starts without consent.
                SecondaryButton(
                    label = t("google_continue"),
                    onClick = onGoogle,
                    enabled = !state.busy && state.agreed,
                    icon = { GoogleMark() },
                )
                Spacer(Modifier.height(16.dp))
                SecondaryButton(
                    label = t("telegram_continue"),
                    onClick = onTelegram,
                    enabled = !state.busy && state.agreed,
                    icon = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.Send,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = UnifyColors.light,
                        )
                    },
                )
                Spacer(Modifier.height(16.dp))
                // The toggle is enabled whenever not busy, whatever its current value, so consent
                // can be given and taken back.
                LegalConsent(
                    agreed = state.agreed,
                    enabled = !state.busy,
                    onAgreedChange = onLegalConsentChange,
                    onOpenTerms = { onOpenLegal(TERMS_URL) },
                    onOpenPrivacy = { onOpenLegal(PRIVACY_URL) },
                )
            } else {
                // Code step: the title, the address the code was sent to, the digit cells, verify
                // and resend.
                Text(
                    text = t("otp_title"),
                    color = UnifyColors.white,
                    fontSize = 14.sp,
                )
                Spacer(Modifier.height(4.dp))
                // The current email is passed as the "email" value of the "otp_sent_to" text.
                Text(
                    text = t("login", "otp_sent_to", "email" to state.email),
                    color = UnifyColors.light,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(16.dp))
                // OtpCells calls onVerifyOtp itself as soon as a change leaves six digits, so
                // verification can start without pressing the button.
                OtpCells(value = state.code, enabled = !state.busy, onChange = onCodeChange, onSubmit = onVerifyOtp)
                Spacer(Modifier.height(16.dp))
                // Enabled depends on code length alone: five digits keep it disabled, six enable
                // it.
                PrimaryButton(
                    label = t("otp_verify"),
                    onClick = onVerifyOtp,
                    enabled = state.code.length == OTP_LENGTH,
                    isLoading = state.busy,
                )
                Spacer(Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // After a resend the label switches and the link disables, so it can be tapped
                    // again only once the resent flag goes back to false.
                    TextLink(
                        label = t(if (state.resent) "otp_resent" else "otp_resend"),
                        enabled = !state.busy && !state.resent,
                        onClick = onResendCode,
                    )
                }
            }
        }

        // A null error key gives a null message; the toast is the Box's last child, so it draws
        // above the column at the bottom edge.
        UnifyToast(
            message = state.errorKey?.let { key -> t(key) },
            kind = NoticeKind.ERROR,
            onDismiss = onDismissError,
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
        )
    }
}

/**
 * Draws the consent toggle and sentence; the toggle only reports the flipped value, and the parent
 * decides what agreed becomes.
 */
@Composable
private fun LegalConsent(
    agreed: Boolean,
    enabled: Boolean,
    onAgreedChange: (Boolean) -> Unit,
    onOpenTerms: () -> Unit,
    onOpenPrivacy: () -> Unit,
) {
    val t = rememberT("login")
    val colors = UnifyColors
    // Background and border colours follow agreed: green when ticked, elevated background with the
    // shared secondary border when not.
    val checkboxBg = if (agreed) colors.greenBg else colors.bgElevated
    val checkboxBorder = if (agreed) colors.greenDeep else secondaryBorder
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clip comes before background, so the fill is round; when disabled the toggle is dimmed
        // to 0.6 alpha and instantClickable gets enabled = false.
        Box(
            modifier =
                Modifier
                    .size(18.dp)
                    .alpha(if (enabled) 1f else 0.6f)
                    .clip(CircleShape)
                    .background(checkboxBg)
                    .cssCircleBorder(checkboxBorder)
                    .instantClickable(enabled) { onAgreedChange(!agreed) },
            contentAlignment = Alignment.Center,
        ) {
            // The check mark is drawn only while agreed is true.
            if (agreed) {
                Icon(
                    imageVector = UnifyIcons.Check,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = colors.green,
                )
            }
        }
        // One link style is shared by both links, so the terms and privacy words look the same.
        val linkStyles =
            TextLinkStyles(
                style =
                    SpanStyle(
                        color = colors.white,
                        textDecoration = TextDecoration.Underline,
                    ),
            )
        // The sentence is agree, space, terms link, space, and, space, privacy link; only the two
        // link spans respond to taps, and each fires its own callback.
        Text(
            text =
                buildAnnotatedString {
                    append(t("agree"))
                    append(" ")
                    withLink(
                        LinkAnnotation.Clickable(tag = "terms", styles = linkStyles, linkInteractionListener = { onOpenTerms() }),
                    ) { append(t("agree_terms")) }
                    append(" ")
                    append(t("agree_and"))
                    append(" ")
                    withLink(
                        LinkAnnotation.Clickable(tag = "privacy", styles = linkStyles, linkInteractionListener = { onOpenPrivacy() }),
                    ) { append(t("agree_privacy")) }
                },
            color = colors.light,
            fontSize = 11.sp,
            textAlign = TextAlign.Start,
            lineHeight = 15.sp,
        )
    }
}

/**
 * The focused flag tracks the hidden field's focus so a highlighted cell appears only while typing
 * is possible.
 */
@Composable
private fun OtpCells(
    value: String,
    enabled: Boolean,
    onChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    // The requester is remembered so the same instance stays attached to the field across
    // recompositions.
    val focus = remember { FocusRequester() }
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(UnifyRadius.md)

    // LaunchedEffect(Unit) runs once when the cells enter composition, so the code step opens with
    // the field focused and ready for input.
    LaunchedEffect(Unit) {
        // Focus can fail while the field is not attached yet; that is ignored.
        try {
            focus.requestFocus()
        } catch (ignored: Throwable) {
        }
    }

    // Each edit keeps only digits and cuts them to six, so pasting "12-34 567" reports "123456"
    // and then calls onSubmit. onSubmit fires on every change that leaves six digits, so each new
    // six-digit edit starts verification again.
    Box(modifier = Modifier.fillMaxWidth()) {
        // The text field itself is invisible; the decoration draws one cell per digit.
        BasicTextField(
            value = value,
            onValueChange = { raw ->
                val digits = raw.filter(Char::isDigit).take(OTP_LENGTH)
                onChange(digits)
                if (digits.length == OTP_LENGTH) onSubmit()
            },
            singleLine = true,
            enabled = enabled,
            textStyle = TextStyle(color = Color.Transparent),
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Done,
                ),
            cursorBrush = SolidColor(Color.Transparent),
            modifier = Modifier.fillMaxWidth().height(52.dp).focusRequester(focus).onFocusChanged { focused = it.isFocused },
            decorationBox = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                ) {
                    // Cells past the current code length show an empty string.
                    repeat(OTP_LENGTH) { index ->
                        val char = value.getOrNull(index)?.toString() ?: ""
                        // The highlighted cell is the next one to fill, capped at the last: with
                        // "123" it is the fourth cell, and with six digits it stays on the sixth.
                        // No cell is highlighted when the field has no focus.
                        val caret = focused && index == value.length.coerceAtMost(OTP_LENGTH - 1)
                        val borderColor = if (caret) UnifyColors.white else secondaryBorder
                        val bg = UnifyColors.bgElevated
                        // weight(1f) splits the row width equally among the six cells after the
                        // five 6dp gaps.
                        Box(
                            modifier =
                                Modifier
                                    .weight(1f)
                                    .height(52.dp)
                                    .clip(shape)
                                    .background(bg)
                                    .cssBorder(borderColor),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = char,
                                color = UnifyColors.white,
                                fontSize = 18.sp,
                            )
                        }
                    }
                }
            },
        )
    }
}

/**
 * Draws a small tappable label; when disabled it is dimmed to 0.6 alpha and instantClickable gets
 * enabled = false.
 */
@Composable
private fun TextLink(
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val colors = UnifyColors
    // Padding comes after the clickable modifier, so the tappable area reaches 8dp beyond the text
    // on each side, and the rounded clip shapes that area.
    Text(
        text = label,
        color = colors.light,
        fontSize = 12.sp,
        modifier =
            Modifier
                .alpha(if (enabled) 1f else 0.6f)
                .clip(RoundedCornerShape(UnifyRadius.sm))
                .instantClickable(enabled, onClick)
                .padding(8.dp),
    )
}
