// The checkout screen; CryptoPayScreen.kt holds its icons. Both make the class CryptoPayScreenKt.
@file:JvmName("CryptoPayScreenKt")
@file:JvmMultifileClass

package app.evbelia.pay

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbelia.ui.components.PrimaryActionButton
import app.evbelia.ui.components.QrCodeKt
import app.evbelia.ui.components.SecondaryButton
import app.evbelia.ui.components.SectionCard
import app.evbelia.ui.components.UnifySpinner
import app.evbelia.ui.components.ValueRow
import app.evbelia.ui.components.composeWith
import app.evbelia.ui.components.cssBorder
import app.evbelia.ui.components.instantClickable
import app.evbelia.ui.i18n.rememberT
import app.evbelia.ui.i18n.t
import app.evbelia.ui.icons.UnifyIcons
import app.evbelia.ui.theme.UnifyPalette as UnifyColors
import kotlinx.coroutines.delay
import unnamed.ka0
import unnamed.mn

/**
 * The on-chain checkout: token and network pickers, then the order's amount and address to copy,
 * the time left in the pay window and the deposit's progress. An order with a wallet link opens it;
 * on TON and Tron [onWallet] asks the order's wallet app (Telegram's, TronLink) for the transfer;
 * once paid, the explorer link and [onPaid]. [onClose] leaves the checkout.
 */
@Composable
fun CryptoPayScreen(
    s: CryptoPayState.Snapshot,
    onToken: (String) -> Unit,
    onNetwork: (String) -> Unit,
    onTick: () -> Unit,
    onCopy: (String) -> Unit,
    onPaid: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
    onUseBrowser: () -> Unit = {},
    onOpenUrl: (String) -> Unit = {},
    onWallet: (String) -> Unit = {},
) {
    val t = rememberT("subscription")
    // The pay window counts down once a second while an order waits for its deposit.
    LaunchedEffect(s.order?.orderId, s.paid) {
        while (s.order != null && !s.paid) {
            delay(1_000)
            onTick()
        }
    }
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(t("method_crypto"), color = UnifyColors.white, fontSize = 18.sp, modifier = Modifier.weight(1f))
            Icon(UnifyIcons.Close, contentDescription = null, tint = UnifyColors.light,
                modifier = Modifier.size(24.dp).instantClickable(true, onClose))
        }
        Choices(CryptoMethods.tokens(), s.token, ::tokenIcon, onToken)
        Choices(s.networks, s.network, ::networkIcon, onNetwork)
        val order = s.order
        when {
            s.error != null -> SectionCard(t(s.error)) {
                SecondaryButton(t("retry"), onRetry)
            }
            s.loading || order == null -> Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                UnifySpinner()
            }
            s.paid -> SectionCard(t("paid")) {
                s.explorerUrl?.let { url -> ValueRow(t("explorer"), url, onClick = { onOpenUrl(url) }) }
                PrimaryActionButton(t("done"), onPaid, icon = UnifyIcons.Check)
            }
            else -> SectionCard(t("send_exactly")) {
                ValueRow(t("amount"), "${order.amountExact} ${s.token}", mono = true, onClick = { onCopy(order.amountExact) })
                ValueRow(t("address"), order.payAddress, mono = true, onClick = { onCopy(order.payAddress) })
                // The address as a QR code, badged with the token's icon (modifier defaulted).
                QrCodeKt.AddressQr(order.payAddress, null, tokenIcon(s.token), ka0.wrap(currentComposer), 0, 2)
                PayWindowLabel(s)
                val status = s.status
                Text(
                    if (status is OnchainRepository.Status.Confirming) {
                        t("subscription", "confirming", "n" to status.confirmations, "m" to status.required)
                    } else {
                        t("awaiting")
                    },
                    color = UnifyColors.light,
                    fontSize = 13.sp,
                )
                // The wallet link is read on TON and Tron alone, where a wallet app takes it, and
                // offered only where the order has one; the order's wallet app is asked beside it.
                if (s.walletApps.isNotEmpty()) {
                    s.walletUri?.let { uri -> PrimaryActionButton(t("open_wallet"), { onOpenUrl(uri) }) }
                    s.walletApps.forEach { app ->
                        SecondaryButton(if (app == TonConnect.TELEGRAM) "Telegram Wallet" else "TronLink", { onWallet(app) })
                    }
                }
                SecondaryButton(t("use_browser"), onUseBrowser)
            }
        }
    }
}

/** The pay window's label, in the form that a composable lambda holding [s] calls. */
fun payWindowLabel(s: CryptoPayState.Snapshot, composer: mn, changed: Int?): Unit {
    composeWith(composer, changed ?: 0) { PayWindowLabel(s) }
    return Unit
}

// The time left to pay as m:ss; red in its last five minutes.
@Composable
private fun PayWindowLabel(s: CryptoPayState.Snapshot) {
    val left = "%d:%02d".format(s.secondsLeft / 60, s.secondsLeft % 60)
    Text(
        t("subscription", "time_left", "t" to left),
        color = if (s.secondsLeft < 300) UnifyColors.red else UnifyColors.light,
        fontSize = 13.sp,
    )
}

// A row of chips, one per option with its icon; the chosen one is outlined.
@Composable
private fun Choices(options: List<String>, chosen: String, iconOf: (String) -> Int?, onChoose: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { option ->
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(UnifyColors.bgElevated)
                    .cssBorder(if (option == chosen) UnifyColors.white else UnifyColors.borderCard)
                    .instantClickable(true) { onChoose(option) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                iconOf(option)?.let {
                    Image(painterResource(it), contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(6.dp))
                }
                Text(option, color = UnifyColors.white, fontSize = 14.sp)
            }
        }
    }
}
