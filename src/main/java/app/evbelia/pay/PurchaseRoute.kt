package app.evbelia.pay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.evbelia.data.AppContainer
import unnamed.ka0

/**
 * 挂载时预热加密货币支付所需的链上数据（[CryptoPayPrewarm]）。
 */
@Composable
fun PrewarmPurchase() {
    val container = AppContainer.get(LocalContext.current)
    // The Unit key runs warm once each time this enters composition.
    LaunchedEffect(Unit) {
        CryptoPayPrewarm.warm(OnchainRepository(container.api))
    }
}

/**
 * 加密货币支付路由壳：用 [rememberCryptoPayState] 持有状态并 resume，
 * 再将所需回调桥给纯 UI 的 [CryptoPayScreen]。
 * 支付完成时先重置 [CryptoPayPrewarm] 再回调 [onClearPending]。
 */
@Composable
fun PurchaseRoute(
    pending: String?,
    onCopy: (String) -> Unit,
    onCheckOrder: () -> Unit,
    onOrderCreated: (OnchainRepository.Order) -> Unit,
    onClearPending: () -> Unit,
    modifier: Modifier = Modifier,
    onUseBrowser: () -> Unit = {},
    onOpenUrl: (String) -> Unit = {},
) {
    // Without a pending plan there is nothing to pay for.
    val planId = pending ?: return
    val context = LocalContext.current
    val container = AppContainer.get(context)
    val state = CryptoPayStateKt.rememberCryptoPayState(OnchainRepository(container.api), planId, ka0.wrap(currentComposer), 0)
    // Keyed on state, so resume runs once per remembered state, not on every recomposition; an
    // order kept from an earlier visit is checked first.
    LaunchedEffect(state) { onCheckOrder(); state.resume() }
    // Observed, so the screen follows a choice, the order that arrives and the countdown.
    val s by state.snapshots.collectAsState()
    // The model keeps each order that the checkout opens.
    LaunchedEffect(s.order) { s.order?.let(onOrderCreated) }
    CryptoPayScreen(
        s,
        state::selectToken,
        state::selectNetwork,
        state::tick,
        onCopy,
        {
            // Reset comes before onClearPending, so the prewarmed data is cleared before the caller reacts
            // to the payment.
            CryptoPayPrewarm.reset()
            onClearPending()
        },
        state::close,
        modifier,
        state::retry,
        onUseBrowser,
        onOpenUrl,
        // The order's wallet app is asked for the transfer; the polled status shows the payment.
        { app -> if (app == TonConnect.TELEGRAM) state.payWithTelegram(context) {} else state.payWithTronLink(context) {} },
    )
}
