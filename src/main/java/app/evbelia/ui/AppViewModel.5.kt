package app.evbelia.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.evbelia.data.AppContainer
import app.evbelia.data.WarmCache
import app.evbelia.data.WarmCodec
import app.evbelia.data.api.ApiClient
import app.evbelia.domain.EgressVerifier
import app.evbelia.engine.VlessEntry
import app.evbelia.engine.XrayConfig
import app.evbelia.ui.components.PingHistory
import app.evbelia.ui.screens.ServerRow
import app.evbelia.ui.screens.normaliseDomain
import app.evbelia.vpn.TunnelState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

/**
 * Application-scoped ViewModel. Holds the AppContainer and long-lived
 * StateFlows.
 */
class AppViewModel(
    application: Application,
) : AndroidViewModel(application) {

    // Cycles since the exit IP was last observed while disconnected.
    private var ipTick = 0

    val container: AppContainer = AppContainer(application)

    /** Live tunnel phase. */
    private val tunnelPhase = container.tunnelController.state
        .map { it.phase }
        .stateIn(viewModelScope, SharingStarted.Eagerly, TunnelState.Phase.DISCONNECTED)

    // Server rows shown in the list; the ping loop measures these.
    private val _rows = MutableStateFlow<List<ServerRow>>(emptyList())
    private val _pings = MutableStateFlow<Map<String, Int?>>(emptyMap())
    val _connections = MutableStateFlow<List<ConnectionRow>>(emptyList())

    private suspend fun pingLoop() {

        // Wait (bounded) for the row set — it is the sole source of which
        // servers get pinged.
        val primeDeadline = System.nanoTime() + 5.seconds.inWholeNanoseconds
        // This polls every 50ms for at most 5s. If rows are still empty, the loop starts anyway
        // and pings nothing until rows appear.
        while (_rows.value.isEmpty() && System.nanoTime() < primeDeadline) {
            delay(50)
        }

        var prevPhase: Boolean? = null
        // Carry-over for the history (no time gap): point sampled last
        // iteration, pushed at the top of the next iteration instead of after
        // an intervening 5s delay.
        var pendingHistory: Int? = null
        while (true) {
            val phase = tunnelPhase.value
            val disconnected = phase == TunnelState.Phase.DISCONNECTED
            val connected = phase == TunnelState.Phase.CONNECTED

            // prevPhase is null on the first pass, so startup never counts as a transition. Any
            // flip drops the carried sample so it is not pushed into the other state's history.
            if (prevPhase != null && prevPhase != connected) {
                if (!connected) {
                    _connections.value = emptyList()
                    clearCandidates()
                }
                pendingHistory = null
            }
            prevPhase = connected

            // This pushes the previous cycle's sample, measured before the last sleep, so
            // consecutive points sit one cycle apart.
            pendingHistory?.let { PingHistory.push(it) }

            when {
                disconnected -> {
                    pendingHistory = null
                    // Reset whenever not disconnected, so the counter only spans an unbroken
                    // disconnected stretch (sixth cycle ≈ 30s).
                    ipTick++
                    if (TunnelState.exitIp.value == null || ipTick % 6 == 0) {
                        // Observe the exit IP when it is unknown, otherwise every sixth cycle.
                        val observed = runCatching {
                            EgressVerifier.observe(app.evbelia.data.api.ApiClient.defaultHttp())
                        }.getOrNull()
                        observed?.let { TunnelState.onEgressObserved(it) }
                    }
                }
                connected -> {
                    pendingHistory = measure("1.1.1.1", 443)
                    ipTick = 0
                }
                else -> {
                    pendingHistory = null
                    ipTick = 0
                }
            }

            // DISCONNECTED: cyclic ping across all loaded servers every 5s so
            // the ping column shows latency for the full server list.
            if (disconnected && _rows.value.isNotEmpty()) {
                // If the subscription read fails, this cycle skips the whole ping pass, including
                // the history point.
                val feed = runCatching { container.subscriptions.entries() }.getOrNull()
                if (feed != null) {
                    val byLeg = LinkedHashMap<String, VlessEntry>()
                    // When entries share a leg tag, the later one wins.
                    for (e in feed.entries) byLeg[XrayConfig.legTag(e)] = e
                    val merged = LinkedHashMap(_pings.value)
                    for (row in _rows.value) {
                        val entry = byLeg[row.tag] ?: continue
                        val ms = measure(entry.host, entry.port)
                        // A failed measurement keeps the row's previous latency instead of
                        // blanking it.
                        if (ms != null) merged[row.tag] = ms
                    }
                    _pings.value = merged
                    _rows.value = _rows.value.map { it.copy(ping = merged[it.tag]) }
                    // Persist the fresh latency set to the warm cache.
                    withContext(Dispatchers.IO) {
                        // A cache write failure is ignored; the in-memory pings stay current.
                        runCatching {
                            container.warm.putRaw(app.evbelia.data.WarmCache.Slot.PINGS, WarmCodec.encodePings(merged))
                        }
                    }
                    // History tracks the user-selected server: the leg they
                    // picked, or — with no selection or no sample for it — the
                    // first leg that measured.
                    val pickedTag = _selectedForPing()
                    PingHistory.push(pickedTag?.let { merged[it] }
                    ?: merged.values.filterNotNull().firstOrNull())
                }
            }

            // ~5s CYCLE aligned to the wall-clock 5s boundary, slept in short
            // steps; a change of the connected state ends the wait early. A
            // fresh sample is carried to the next iteration either way.
            val now = System.currentTimeMillis()
            var slept = 0L
            // The wait runs to the next wall-clock multiple of 5s. For example, now = 12_300 gives
            // 5_000 - 2_300 = 2_700 ms. Exactly on a boundary it waits the full 5_000, never zero.
            val boundary = 5_000L - (now % 5_000L)
            val tick = 250L
            while (slept < boundary) {
                val step = minOf(tick, boundary - slept)
                delay(step)
                slept += step
                // Only a flip of the connected flag ends the wait early. DISCONNECTED to a phase
                // in between keeps sleeping.
                if ((tunnelPhase.value == TunnelState.Phase.CONNECTED) != connected) break
            }
        }
    }

    private fun planForLabel(model: AppViewModel, s: String): String { return model.appLabelFor(s)
    }
    private fun planForDomain(s: String): String { return normaliseDomain(s)
    }
    private fun planForGroup(model: AppViewModel, s: String): DomainGroup { return model.disabledGroupCovering(s)
    }

}
