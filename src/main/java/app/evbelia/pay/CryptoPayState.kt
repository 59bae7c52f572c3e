package app.evbelia.pay

import android.content.Context
import app.evbelia.data.api.ApiException
import app.evbelia.pay.OnchainRepository.Status
import app.evbelia.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.UUID

/** Crypto checkout state: one order per selected (token, network), polled until paid. */
class CryptoPayState(
    private val repo: OnchainRepository,
    private val scope: CoroutineScope,
    private val plan: String,
) {
    data class Snapshot(
        val token: String = "USDT",
        val network: String = CryptoMethods.defaultNetworkFor("USDT"),
        val order: OnchainRepository.Order? = null,
        val status: Status = Status.Awaiting,
        val loading: Boolean = true,
        /** Error key, or null when there is none. */
        val error: String? = null,
        val secondsLeft: Int = PAY_WINDOW_SECONDS,
    ) {
        val networks: List<String> get() = CryptoMethods.networksFor(token)
        val paid: Boolean get() = status is Status.Paid
        /** The wallet apps that take the order as a transfer request: Telegram's on TON, TronLink on Tron. */
        val walletApps: List<String> get() = when (order?.chain?.lowercase()) {
            "ton" -> listOf(TonConnect.TELEGRAM)
            "tron" -> listOf(TronLink.PACKAGE)
            else -> emptyList()
        }
        val walletUri: String? get() = order?.let {
            WalletUri.INSTANCE.forOrder(it.chain, it.asset, it.payAddress, it.amountAtomic, it.decimals)
        }

        /** Explorer link for the paying transaction; the base either has a `%s` slot or takes the hash appended. */
        val explorerUrl: String? get() {
            val txHash = (status as? Status.Paid)?.txHash ?: return null
            val base = order?.explorerTxBase ?: return null
            // A base with a `%s` slot gets the hash in place of the slot; any other base gets the
            // hash appended at the end.
            return if (base.contains("%s")) base.replace("%s", txHash) else base + txHash
        }
    }

    // One order per selected wire method; switching back reuses it.
    private val orders = mutableMapOf<String, OnchainRepository.Order>()
    // Group id shared by every order this checkout starts.
    private val groupId = UUID.randomUUID().toString()

    private val state = MutableStateFlow(Snapshot())
    private var pollJob: Job? = null
    private var retryJob: Job? = null
    private var startJob: Job? = null
    private var prewarmJob: Job? = null
    private var autoRetries = 0

    val value: Snapshot get() = state.value
    /** The snapshot as it changes, for the screen to observe. */
    val snapshots: StateFlow<Snapshot> get() = state

    init {
        startOrder()
        prewarm() // fire-and-forget: warm-up orders so later tabs likely already have one
    }

    fun resume() {
        val order = state.value.order
        when {
            // Polling restarts only when an order exists and no poll loop is active, so repeated
            // resumes do not stack loops.
            order != null && (pollJob?.isActive != true) -> poll(order.orderId)
            // With no order and an error shown or no start in flight, resuming starts the order again.
            order == null && (state.value.error != null || startJob?.isActive != true) -> retry()
        }
        // A warm-up that close() cut short starts again; orders it already made are skipped.
        if (prewarmJob?.isCancelled == true) prewarm()
    }

    fun tick() {
        val s = state.value
        // Stops at zero; from PAY_WINDOW_SECONDS it takes 3600 calls to reach it.
        if (s.secondsLeft > 0) state.value = s.copy(secondsLeft = s.secondsLeft - 1)
    }

    fun retry() {
        autoRetries = 0
        state.value = state.value.copy(loading = true, error = null)
        startOrder()
    }

    fun selectToken(token: String) {
        // Picking the current token again does nothing, so its order is not restarted.
        if (state.value.token == token) return
        select(token, CryptoMethods.defaultNetworkFor(token))
    }

    fun selectNetwork(network: String) {
        if (state.value.network == network) return
        select(state.value.token, network)
    }

    /** Asks the Telegram wallet to pay the TON order: GRAM natively, USDT as a jetton transfer. */
    fun payWithTelegram(context: Context, onOutcome: (TonConnect.Outcome) -> Unit) {
        val o = state.value.order ?: return
        val transfer = if (o.asset == "USDT") {
            TonConnect.Transfer.Jetton(TonPayloads.USDT_TON_MASTER, o.payAddress, o.amountAtomic, null)
        } else {
            TonConnect.Transfer.Native(o.payAddress, o.amountAtomic, null)
        }
        TonConnect.pay(context, transfer, onOutcome)
    }

    /** Asks TronLink to pay the Tron order: TRX, or USDT through its TRC-20 contract. */
    fun payWithTronLink(context: Context, onOutcome: (TronLink.Outcome) -> Unit) {
        val o = state.value.order ?: return
        val contract = if (o.asset == "USDT") TronLink.USDT_TRC20 else null
        TronLink.pay(context, o.payAddress, o.amountAtomic, contract, null, onOutcome)
    }

    /** Cancels background jobs. */
    fun close() {
        pollJob?.cancel()
        pollJob = null
        retryJob?.cancel()
        retryJob = null
        startJob?.cancel()
        startJob = null
        prewarmJob?.cancel()
        prewarmJob = null
    }

    private fun select(token: String, network: String) {
        val wire = CryptoMethods.wireFor(token, network)
        val cached = wire?.let { orders[it] }
        if (cached != null) {
            // Stop polling the previous order so its status cannot overwrite the reused order's
            // status.
            pollJob?.cancel()
            state.value = state.value.copy(
                token = token, network = network, order = cached,
                status = Status.Awaiting, loading = false, error = null,
            )
            poll(cached.orderId)
        } else {
            state.value = state.value.copy(
                token = token, network = network, order = null,
                status = Status.Awaiting, loading = true, error = null,
            )
            startOrder()
        }
    }

    /** Start (or reuse) an order for the current (token, network) and begin polling it. */
    private fun startOrder() {
        pollJob?.cancel()
        val s = state.value
        // A pair with no wire method starts no order.
        val wire = CryptoMethods.wireFor(s.token, s.network) ?: return
        startJob = scope.launch {
            try {
                // The cached order may come from prewarm, so no new order is started for that wire
                // method; putIfAbsent keeps whichever order was stored first if prewarm finished
                // meanwhile.
                val started = orders[wire] ?: repo.start(plan, wire, groupId)
                val order = orders.putIfAbsent(wire, started) ?: started
                // Selection moved on while we awaited (user switched networks mid-flight):
                // _this_ order is for a stale pair, so don't clobber the UI or poll it.
                if (CryptoMethods.wireFor(state.value.token, state.value.network) != wire) return@launch
                autoRetries = 0 // success resets the auto-retry budget
                state.value = state.value.copy(order = order, status = Status.Awaiting, loading = false, error = null)
                poll(order.orderId)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                val detail = if (e is ApiException) " HTTP ${e.status} ${e.message}" else ""
                Log.w(TAG, "onchain start failed: ${e.javaClass.simpleName}$detail")
                state.value = state.value.copy(loading = false, error = "start_failed")
                // At most MAX_AUTO_RETRIES (3) automatic restarts, each 3 s after a failure; a
                // success or a manual retry resets the count.
                if (autoRetries < MAX_AUTO_RETRIES) {
                    autoRetries++
                    retryJob?.cancel()
                    retryJob = scope.launch {
                        delay(AUTO_RETRY_MS)
                        startOrder()
                    }
                }
            }
        }
    }

    // Polls the order's status until it is paid; a failed poll is logged and polling goes on.
    private fun poll(orderId: String) {
        // This does not cancel an earlier loop, so callers cancel pollJob first to keep a single
        // loop writing status.
        pollJob = scope.launch {
            while (true) {
                // The delay comes first, so the first status check lands 5 s after polling starts.
                delay(POLL_INTERVAL_MS)
                try {
                    val st = repo.poll(orderId)
                    state.value = state.value.copy(status = st)
                    // Only Paid ends the loop; every other status keeps polling.
                    if (st is Status.Paid) break
                } catch (e: Exception) {
                    Log.w(TAG, "onchain poll: ${e.message}")
                }
            }
        }
    }

    /** Warm-up: create orders for every other wire method, [PREWARM_CONCURRENCY] at a time.
     *  Reuses the shared [groupId]. */
    private fun prewarm() {
        val selected = CryptoMethods.wireFor(state.value.token, state.value.network)
        // Dedupe wire methods so each one is ordered only once.
        val holdings = CryptoMethods.tokens()
            .flatMap { t -> CryptoMethods.networksFor(t).mapNotNull { n -> CryptoMethods.wireFor(t, n) } }
            .distinct()
            .filter { it != selected }
        prewarmJob = scope.launch {
            // Chunks run one after another, and each waits for all its starts; for example, 9 wire
            // methods run as 4, then 4, then 1.
            for (chunk in holdings.chunked(PREWARM_CONCURRENCY)) {
                chunk.map { wire ->
                    launch {
                        // Skips a wire method whose order already exists, so it is not started
                        // twice.
                        if (orders.containsKey(wire)) return@launch
                        runCatching { repo.start(plan, wire, groupId) }
                            .onSuccess { orders.putIfAbsent(wire, it) } // failures are silent; that tab lazily retries on select
                    }
                }.forEach { it.join() }
            }
        }
    }

    companion object {
        const val TAG = "UnifyCryptoPay"
        const val PAY_WINDOW_SECONDS = 60 * 60 // 1 hour
        const val POLL_INTERVAL_MS = 5_000L
        private const val AUTO_RETRY_MS = 3_000L
        private const val MAX_AUTO_RETRIES = 3
        private const val PREWARM_CONCURRENCY = 4
    }
}
